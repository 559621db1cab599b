/*
 * Stand-in for the Flutter engine (a host, not rebuilt here): it holds the Dart executor only.
 */
package xa;

public final class FlutterEngine {
    public final l.DartExecutor dartExecutor = new l.DartExecutor();
}
