/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package tracking;

public class QueueTracker {
    public static <R> R update(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }

    public QueueTracker(Object... args) {
    }
    public static Object current;
    public static Object playing;
    public static Object queue;
    public static Object reading;
    public static Object scratch;
    public static <R> R locate(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
