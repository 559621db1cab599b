/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package app.fragment;

public class HostActivity {
    public HostActivity(Object... args) {
    }
    public static androidx.lifecycle.v_2 hostLifecycle;
    public static Object stateController;
    public static <R> R getOnBackPressedDispatcher(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R addOnConfigurationChangedListener(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R removeOnConfigurationChangedListener(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R findViewById(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R getWindow(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R getViewModelStore(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
