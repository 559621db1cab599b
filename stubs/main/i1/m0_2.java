/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package i1;

public class m0_2 {
    public m0_2(Object... args) {
    }
    public static <R> R e(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R r(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R t(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
