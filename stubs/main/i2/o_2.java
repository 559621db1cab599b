/*
 * Stand-in for a renamed library interface that is not served under this name; the app's own jobs
 * never reach it. Only the member that the first commit implements is here.
 */
package i2;

public interface o_2 {
    void a(long time, l1.t_2 data);
}
