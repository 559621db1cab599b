/*
 * Stand-in: the Flutter host's method result under the first commit's renamed host name.
 */
package gb;

public interface ResultCallback {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
