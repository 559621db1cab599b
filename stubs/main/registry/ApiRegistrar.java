/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package registry;

public class ApiRegistrar {
    public ApiRegistrar(Object... args) {
    }
    public static Object instanceManager;
    public static Object messenger;
    public static <R> R codec(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
