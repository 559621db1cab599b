/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package ha;

public class c_2 {
    public static app.support.x9_2 a;
    public static <R> R b(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }

    public c_2(Object... args) {
    }
}
