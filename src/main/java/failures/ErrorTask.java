/*
 * Answers a failed recording read on the handler's thread: kind 3 for a refused URI, any other
 * kind for a failed read.
 */
package failures;

import io.flutter.plugin.common.MethodChannel;

public final class ErrorTask implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final Exception error;

    public ErrorTask(int kind, MethodChannel.Result result, Exception error) {
        this.kind = kind;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        String message = error.getMessage();
        if (kind == 3) {
            result.error("PERMISSION_DENIED", message != null ? message : "No access to that recording", null);
        } else {
            result.error("READ_FAILED", message != null ? message : "Could not read the recording", null);
        }
    }
}
