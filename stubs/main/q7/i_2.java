/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package q7;

public class i_2 {
    public static Object o;
    public i_2(Object... args) {
    }
}
