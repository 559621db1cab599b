/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package app.fragment;

public class TransitionHolder {
    public TransitionHolder(Object... args) {
    }
    public static Object container;
    public static Object pendingItems;
    public static Object runningItems;
    public static <R> R applyChanges(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
