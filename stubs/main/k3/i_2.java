/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package k3;

public class i_2 {
    public i_2(Object... args) {
    }
    public static java.util.List c;
    public static long j;
    public static Object o;
    public static <R> R f(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
