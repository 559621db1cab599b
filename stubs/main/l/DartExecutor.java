/*
 * Stand-in for the Flutter host's Dart executor: it owns the messenger that Dart calls arrive on.
 */
package l;

public final class DartExecutor {
    public final q.BinaryMessenger binaryMessenger = new q.BinaryMessenger();
}
