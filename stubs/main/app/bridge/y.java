/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package app.bridge;

public class y extends bridge.BridgeHost {
    public y(Object... args) {
    }
    public static boolean D;
    public static Object n;
    public static Object p;
    public static Object r_2;
    public static androidx.datastore.preferences.protobuf.k y;
    public static <R> R a(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
