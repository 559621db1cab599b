/*
 * Joins the parts of a toString text.
 */
package io.flutter.view;

public final class g_2 {
    public static String j(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
