/*
 * Stand-in: Kotlin's empty list under a renamed name; hands on to kotlin-stdlib.
 */
package yb;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class q_2 {
    public static final List n = CollectionsKt.emptyList();
}
