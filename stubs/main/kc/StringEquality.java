/*
 * Stand-in: Kotlin's areEqual under a renamed name; hands on to kotlin-stdlib.
 */
package kc;

import kotlin.jvm.internal.Intrinsics;

public final class StringEquality {
    public static boolean same(Object left, Object right) {
        return Intrinsics.areEqual(left, right);
    }
}
