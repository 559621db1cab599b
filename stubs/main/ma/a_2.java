/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package ma;

public class a_2 {
    public a_2(Object... args) {
    }
    public static Object n;
    public static Object o;
    public static Object p;
}
