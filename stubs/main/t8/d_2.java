/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package t8;

public class d_2 {
    public static t8.f_2 o;
    public d_2(Object... args) {
    }
    public static t8.d_2 a;
    public static <R> R i(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R setExtras(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R build(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
