/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package w8;

public class i_2 {
    public i_2(Object... args) {
    }
    public static Object o;
    public static boolean f(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R e(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
