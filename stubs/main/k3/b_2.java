/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package k3;

public class b_2 {
    public b_2(Object... args) {
    }
    public static a9.j0_2 a;
    public static long b;
    public static Object c;
    public static long d;
}
