/*
 * Stand-in: the Flutter host's MethodChannel under the first commit's renamed host name.
 */
package hb;

public final class MethodChannel extends io.flutter.plugin.common.MethodChannel {
    public MethodChannel(q.BinaryMessenger messenger, String name) {
        super(messenger, name);
    }
}
