/*
 * Stand-in for the Flutter host's activity: onCreate creates the engine and hands it to
 * configureFlutterEngine, as the real embedding does. No Dart runs; a caller plays Dart through
 * the engine's messenger.
 */
package wa;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import xa.FlutterEngine;

public class FlutterActivity extends FragmentActivity {
    public FlutterFragment cachedFragment;
    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
        configureFlutterEngine(engine);
    }

    public void configureFlutterEngine(FlutterEngine engine) {
    }
}
