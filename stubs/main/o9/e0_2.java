/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package o9;

public class e0_2 {
    public e0_2(Object... args) {
    }
}
