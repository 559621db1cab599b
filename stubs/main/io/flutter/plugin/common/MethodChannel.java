/*
 * Stand-in for the Flutter host's MethodChannel: a named channel on a messenger. Result also stands
 * for the renamed result types of the first commit, so one reply object serves all of them.
 */
package io.flutter.plugin.common;

public class MethodChannel {
    public interface Result extends gb.j_2, reply.ResultCallback {
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }
}
