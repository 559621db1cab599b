/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package stats;

public class EventCache {
    public EventCache(Object... args) {
    }
    public static stats.EventCache INSTANCE;
    public static Object lastSavedAt;
    public static java.util.concurrent.atomic.AtomicBoolean saving;
    public static <R> R collect(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R merge(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R reset(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
