/*
 * Stand-in: AndroidX checkSelfPermission under a renamed name; hands on to androidx.core.
 */
package app.support;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class we {
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
