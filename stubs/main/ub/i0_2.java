/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package ub;

public class i0_2 {
    public static <R> R j(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }

    public i0_2(Object... args) {
    }
    public static <R> R Z(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
