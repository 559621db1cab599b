/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package j;

public class f_2 {
    public f_2(Object... args) {
    }
    public static j.e_2 t;
    public static <R> R setCancelable(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R setCanceledOnTouchOutside(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R setOnCancelListener(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R setOnDismissListener(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R setOnKeyListener(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
