/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package audiosink;

public class AudioTrackReleaser {
    public AudioTrackReleaser(Object... args) {
    }
    public static java.util.concurrent.ExecutorService executor;
    public static Object lock;
    public static int pendingReleases;
}
