/*
 * Lists the recordings modified after a date in the background and answers on the handler's
 * thread.
 */
package app.recording;

import android.os.Handler;

import io.flutter.plugin.common.MethodChannel;

import ltd.bsoft.crm.MainActivity;

public final class RecordingsTask implements Runnable {
    public final MainActivity activity;
    public final long sinceMs;
    public final Handler handler;
    public final MethodChannel.Result result;

    public RecordingsTask(MainActivity activity, long sinceMs, Handler handler, MethodChannel.Result result) {
        this.activity = activity;
        this.sinceMs = sinceMs;
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            Object recordings = RecordingScanner.listRecordings(activity.getApplicationContext(), sinceMs);
            handler.post(() -> result.success(recordings));
        } catch (Exception e) {
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            handler.post(() -> result.error("SCAN_FAILED", message, null));
        }
    }
}
