/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package l1;

public class t_2 {
    public t_2(Object... args) {
    }
}
