/*
 * Stand-in: Kotlin's mapOf over the renamed pair type; hands on to kotlin-stdlib.
 */
package yb;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MapBuilder {
    public static Map build(xb.ContactDataValues[] values) {
        Pair[] pairs = new Pair[values.length];
        for (int i = 0; i < values.length; i++) {
            pairs[i] = new Pair(values[i].first, values[i].second);
        }
        return MapsKt.mapOf(pairs);
    }
}
