/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package c6;

public class e_2 {
    public e_2(Object... args) {
    }
    public static Object f;
    public static <R> R h(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
