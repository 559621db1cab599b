package app.support;

import kotlin.text.StringsKt;

/** Text checks for contact fields. */
public final class TextUtils2 {
    private TextUtils2() {
    }

    /** A field is written only when it holds more than white space. */
    public static boolean shouldInclude(String value) {
        return value != null && !StringsKt.isBlank(value);
    }
}
