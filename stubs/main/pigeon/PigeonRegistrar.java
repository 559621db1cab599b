/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package pigeon;

public class PigeonRegistrar {
    public PigeonRegistrar(Object... args) {
    }
    public static Object instanceManager;
    public static Object messenger;
    public static <R> R getCodec(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
