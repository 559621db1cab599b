/*
 * Stand-in: Kotlin's text functions under renamed names; hands on to kotlin-stdlib.
 */
package rc;

import kotlin.text.StringsKt;

public final class h_2 {
    /** isBlank */
    public static boolean l(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** contains */
    public static boolean h(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }
}
