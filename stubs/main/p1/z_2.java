/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package p1;

public class z_2 {
    public static Object R;
    public z_2(Object... args) {
    }
    public static p1.z_2 a;
}
