/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package n;

public class ActionMenuPresenter {
    public ActionMenuPresenter(Object... args) {
    }
    public static app.menu.PopupHelper mOverflowPopup;
    public static Object mPostedOpenRunnable;
    public static <R> R hideOverflowMenu(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
