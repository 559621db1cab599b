/*
 * Builds comparators from a delegate: kind 0 refines a MultiComparator over scored folders using
 * their Ranking order, and other kinds compare strings drawn from each element by a key selector.
 */
package app.recording;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

import scoring.ScoredFolder;

public final class ChainedComparator implements Comparator {
    public final int kind;
    public final Object delegate;

    public ChainedComparator(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                // Ties fall back to the higher ranking order first.
                int compare = ((MultiComparator) this.delegate).compare(left, right);
                // Applies only when the delegate returns 0; right's order is compared to left's,
                // so orders 3 and 5 put the 5 first, and each folder's ranking must be a Ranking
                // for the cast.
                return compare == 0 ? ComparisonsKt.compareValues(Integer.valueOf(((Ranking) ((ScoredFolder) right).ranking).order), Integer.valueOf(((Ranking) ((ScoredFolder) left).ranking).order)) : compare;
            default:
                Function1 selector = (Function1) this.delegate;
                String leftKey = (String) selector.invoke(left);
                // A null key becomes the empty string, so elements without a key sort before every
                // element with a non-empty key.
                if (leftKey == null) {
                    leftKey = "";
                }
                String rightKey = (String) selector.invoke(right);
                return ComparisonsKt.compareValues(leftKey, rightKey != null ? rightKey : "");
        }
    }
}
