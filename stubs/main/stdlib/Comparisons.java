/*
 * Stand-in: Kotlin's compareValues under a renamed name; hands on to kotlin-stdlib.
 */
package stdlib;

import kotlin.comparisons.ComparisonsKt;

public final class Comparisons {
    public static int compareValues(Comparable left, Comparable right) {
        return ComparisonsKt.compareValues(left, right);
    }
}
