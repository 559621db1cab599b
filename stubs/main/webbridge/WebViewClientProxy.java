/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package webbridge;

public class WebViewClientProxy {
    public WebViewClientProxy(Object... args) {
    }
    public static webbridge.WebViewClientApi api;
}
