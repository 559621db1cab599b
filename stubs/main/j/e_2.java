/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package j;

public class e_2 {
    public e_2(Object... args) {
    }
    public static Object d;
    public static Object e;
    public static Object f;
    public static Object g;
    public static Object j;
    public static Object k;
    public static Object n;
    public static android.widget.ImageView o;
    public static android.widget.TextView p;
    public static Object r;
    public static Object s;
    public static Object t;
    public static Object v;
    public static Object w;
    public static Object x;
    public static Object z;
}
