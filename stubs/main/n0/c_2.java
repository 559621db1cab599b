/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package n0;

public class c_2 {
    public c_2(Object... args) {
    }
    public static Object a;
    public static Object b;
    public static Object c;
    public static Object d;
    public static Object e;
    public static Object f;
    public static Object g;
    public static Object h;
    public static Object i;
    public static Object j;
    public static Object k;
    public static Object l;
    public static Object m;
    public static <R> R invoke(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R b(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
