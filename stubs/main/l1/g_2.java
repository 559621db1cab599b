/*
 * Stand-in for a renamed library interface that is not served under this name; the app's own jobs
 * never reach it. Only the member that the first commit implements is here.
 */
package l1;

public interface g_2 {
    void accept(Object value);
}
