package app.logging;

import android.util.Log;

/** The app's log. */
public final class AppLog {
    private static final String TAG = "bsoft";

    private AppLog() {
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
