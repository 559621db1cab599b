/*
 * Stand-in: Kotlin's toList and firstOrNull under renamed names; hands on to kotlin-stdlib.
 */
package yb;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class i_2 {
    public static List w(Iterable elements) {
        return CollectionsKt.toList(elements);
    }

    public static Object o(List list) {
        return CollectionsKt.firstOrNull(list);
    }
}
