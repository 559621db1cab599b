/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package a6;

public class g_2 {
    public static <R> R a(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }

    public g_2(Object... args) {
    }
    public static <R> R onError(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
