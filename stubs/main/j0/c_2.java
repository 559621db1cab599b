/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package j0;

public class c_2 extends d_2 {
    public c_2(Object... args) {
    }
}
