/*
 * Stand-in for the Flutter host's Dart executor: it owns the messenger that Dart calls arrive on.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public final class DartExecutor {
    public final BinaryMessenger binaryMessenger = new BinaryMessenger();
}
