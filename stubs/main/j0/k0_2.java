/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package j0;

public class k0_2 {
    public k0_2(Object... args) {
    }
    public static <R> R g(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
