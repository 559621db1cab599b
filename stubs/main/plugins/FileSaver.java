/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package plugins;

public class FileSaver {
    public FileSaver(Object... args) {
    }
    public static <R> R writeBytes(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R reply(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
