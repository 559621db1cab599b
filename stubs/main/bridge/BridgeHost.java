/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package bridge;

public class BridgeHost {
    public static bridge.DelegateRegistry registry;
    public BridgeHost(Object... args) {
    }
    public static boolean dirty;
    public static <R> R refresh(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
