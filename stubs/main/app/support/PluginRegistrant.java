/*
 * Stand-in for the Flutter host's generated plugin registrant: the Flutter plugins are not part of
 * this build, so there are none to register on the engine.
 */
package app.support;

import io.flutter.embedding.engine.FlutterEngine;

public final class PluginRegistrant {
    public static void register(FlutterEngine engine) {
        android.util.Log.i("bsoft", "no Flutter plugins in this build");
    }
}
