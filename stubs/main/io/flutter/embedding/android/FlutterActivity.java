/*
 * Stand-in for the Flutter host's activity: onCreate creates the engine and hands it to
 * configureFlutterEngine, as the real embedding does. No Dart runs; a caller plays Dart through
 * the engine's messenger.
 */
package io.flutter.embedding.android;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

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
