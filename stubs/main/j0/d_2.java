/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package j0;

public class d_2 {
    public static <R> R d(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }

    public d_2(Object... args) {
    }
    public static <R> R setExtras(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R build(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
