/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package e1;

public class b_2 {
    public static <R> R c(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }

    public static Object o;
    public b_2(Object... args) {
    }
}
