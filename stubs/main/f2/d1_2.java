/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package f2;

public class d1_2 {
    public d1_2(Object... args) {
    }
    public static Object f;
    public static <R> R x(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R v(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R H(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
