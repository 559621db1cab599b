/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package plugins;

public class PluginHandler {
    public PluginHandler(Object... args) {
    }
    public static android.app.Activity activity;
    public static android.os.Handler mainHandler;
    public static <R> R finish(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R handle(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
