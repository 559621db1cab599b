/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package a9;

public class f0_2 {
    public f0_2(Object... args) {
    }
    public static <R> R b(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R f(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
