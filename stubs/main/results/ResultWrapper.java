/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package results;

public class ResultWrapper {
    public ResultWrapper(Object... args) {
    }
    public static io.flutter.plugin.common.MethodChannel.Result result;
}
