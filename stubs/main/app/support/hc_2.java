/*
 * Stand-in: Kotlin's coerceIn from 0 under a renamed name; hands on to kotlin-stdlib.
 */
package app.support;

import kotlin.ranges.RangesKt;

public final class hc_2 {
    public static int a(int value, int max) {
        return RangesKt.coerceIn(value, 0, max);
    }
}
