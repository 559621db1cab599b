/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package printing;

public class PageReadyTask implements Runnable {
    public void run() {
        throw new UnsupportedOperationException("stand-in");
    }
    public PageReadyTask(Object... args) {
    }
}
