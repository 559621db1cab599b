package k3;


public final class Logger2 {
    public static void warn(String message) {
        app.logging.AppLog.warn(message);
    }
}
