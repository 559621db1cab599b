/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package app.fragment;

public class FragmentRecord {
    public static <R> R completeEffect(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }

    public FragmentRecord(Object... args) {
    }
    public static int finalState;
    public static Object fragment;
}
