/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package analytics;

public class EventCollector {
    public static media.PlayerApi player;
    public static tracking.QueueTracker queueTracker;
    public EventCollector(Object... args) {
    }
}
