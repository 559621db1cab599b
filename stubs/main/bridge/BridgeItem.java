/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package bridge;

public class BridgeItem {
    public BridgeItem(Object... args) {
    }
    public static <R> R getDelegate(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R getId(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
