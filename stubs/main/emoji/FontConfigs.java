/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package emoji;

public class FontConfigs {
    public FontConfigs(Object... args) {
    }
    public static <R> R create(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
