/*
 * Stand-in: Kotlin's listOf under a renamed name; hands on to kotlin-stdlib.
 */
package yb;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class j_2 {
    public static List e(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
