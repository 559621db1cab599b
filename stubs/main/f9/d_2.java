/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package f9;

public class d_2 {
    public d_2(Object... args) {
    }
}
