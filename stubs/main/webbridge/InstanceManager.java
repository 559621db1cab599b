/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package webbridge;

public class InstanceManager {
    public static boolean containsInstance(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }

    public InstanceManager(Object... args) {
    }
}
