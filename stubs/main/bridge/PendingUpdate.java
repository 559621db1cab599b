/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package bridge;

public class PendingUpdate {
    public static Object bundle;
    public PendingUpdate(Object... args) {
    }
    public static bridge.PendingUpdate holder;
}
