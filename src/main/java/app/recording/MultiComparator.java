/*
 * Orders files, scored folders, metadata maps or plain Comparables, picking the rule from the kind
 * passed at construction. Kinds 0 and 2 sort newest first, kind 1 puts strong-confidence folders
 * ahead, and any other kind uses natural order.
 */
package app.recording;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import scoring.ScoredFolder;

public final class MultiComparator implements Comparator {
    public final int kind;

    public MultiComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                // Newest file first.
                return ComparisonsKt.compareValues(Long.valueOf(((File) right).lastModified()), Long.valueOf(((File) left).lastModified()));
            // All non-strong folders compare equal, which leaves their relative order to the sort
            // or to a chained tie-breaker.
            case 1:
                // "strong" confidence sorts before everything else.
                return ComparisonsKt.compareValues(Integer.valueOf(Intrinsics.areEqual(((ScoredFolder) left).confidence, "strong") ? 0 : 1), Integer.valueOf(Intrinsics.areEqual(((ScoredFolder) right).confidence, "strong") ? 0 : 1));
            case 2:
                // Reads dateModifiedMs from each map; a missing key or a value that is not a Long,
                // such as an Integer, counts as 0, so such maps sort last.
                Object rightModified = ((Map) right).get("dateModifiedMs");
                Long rightMillis = rightModified instanceof Long ? (Long) rightModified : null;
                long leftValue = 0;
                Long rightValue = Long.valueOf(rightMillis != null ? rightMillis.longValue() : 0L);
                Object leftModified = ((Map) left).get("dateModifiedMs");
                Long leftMillis = leftModified instanceof Long ? (Long) leftModified : null;
                if (leftMillis != null) {
                    leftValue = leftMillis.longValue();
                }
                // The arguments are swapped to sort in descending order: left 5 and right 9
                // compares 9 to 5, which is positive, so the map with 9 comes first.
                return ComparisonsKt.compareValues(rightValue, Long.valueOf(leftValue));
            default:
                return ((Comparable) left).compareTo((Comparable) right);
        }
    }
}
