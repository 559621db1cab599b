/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package ea.u_2;

public class a {
    public a(Object... args) {
    }
    public static <R> R a(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
