/*
 * Stand-in: Kotlin's areEqual under a renamed name; hands on to kotlin-stdlib.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class StringEquality {
    public static boolean areEqual(Object left, Object right) {
        return Intrinsics.areEqual(left, right);
    }
}
