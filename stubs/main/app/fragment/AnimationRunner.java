/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package app.fragment;

public class AnimationRunner {
    public AnimationRunner(Object... args) {
    }
    public static <R> R applyState(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R q(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R h(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R g(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
