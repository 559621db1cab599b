/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package fonts;

public class FontLoader {
    public static <R> R load(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }

    public FontLoader(Object... args) {
    }
    public static Object executor;
    public static Object lock;
}
