/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package webview;

public class InstanceManager {
    public InstanceManager(Object... args) {
    }
    public static <R> R contains(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R containsInstance(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
