/*
 * Stand-in: Kotlin's mapOf under a renamed name; hands on to kotlin-stdlib.
 */
package yb;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class t_2 {
    public static Map c(Pair[] pairs) {
        return MapsKt.mapOf(pairs);
    }

    public static Map c(xb.ContactDataValues[] pairs) {
        return MapBuilder.build(pairs);
    }
}
