/*
 * Stand-in for a renamed library interface that is not served under this name; the app's own jobs
 * never reach it. Only the member that the first commit implements is here.
 */
package m1;

public interface u_2 {
    a9.e1_2 c(int index, i1.v0_2 group, int[] values);
}
