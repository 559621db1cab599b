/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package t8;

public class f_2 {
    public f_2(Object... args) {
    }
    public static boolean n;
    public static boolean o;
}
