/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package a9;

public class j0_2 {
    public j0_2(Object... args) {
    }
    public static <R> R k(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
