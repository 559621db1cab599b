/*
 * Stand-in for the Flutter engine (a host, not rebuilt here): it holds the Dart executor only.
 */
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public final class FlutterEngine {
    public final DartExecutor dartExecutor = new DartExecutor();
}
