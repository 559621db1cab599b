/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package j;

public class c_2 {
    public c_2(Object... args) {
    }
    public static Object a;
    public static Object b;
    public static android.graphics.drawable.Drawable c;
    public static java.lang.CharSequence d;
    public static android.view.View e;
    public static java.lang.CharSequence f;
    public static q.x_2 g;
    public static Object h;
    public static Object i;
    public static Object j;
    public static android.view.View k;
    public static boolean l;
    public static Object m;
}
