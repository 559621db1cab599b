/*
 * Background work that answers on the handler's thread: the call log after a date (first form) or
 * the discovery of recording folders (second form).
 */
package app.recording;

import android.os.Handler;

import io.flutter.plugin.common.MethodChannel;

import ltd.bsoft.crm.MainActivity;

public final class RecordingScanTask implements Runnable {
    public final MainActivity activity;
    public final boolean callLog;
    public final long sinceMs;
    public final boolean newestFirst;
    public final boolean force;
    public final long maxAgeHours;
    public final Handler handler;
    public final MethodChannel.Result result;

    public RecordingScanTask(MainActivity activity, long sinceMs, boolean newestFirst, Handler handler, MethodChannel.Result result) {
        this(activity, true, sinceMs, newestFirst, false, 0L, handler, result);
    }

    public RecordingScanTask(MainActivity activity, boolean force, long maxAgeHours, Handler handler, MethodChannel.Result result) {
        this(activity, false, 0L, false, force, maxAgeHours, handler, result);
    }

    private RecordingScanTask(MainActivity activity, boolean callLog, long sinceMs, boolean newestFirst, boolean force, long maxAgeHours, Handler handler, MethodChannel.Result result) {
        this.activity = activity;
        this.callLog = callLog;
        this.sinceMs = sinceMs;
        this.newestFirst = newestFirst;
        this.force = force;
        this.maxAgeHours = maxAgeHours;
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            Object value = callLog
                    ? activity.queryCallLog(sinceMs, newestFirst)
                    : RecordingScanner.discoverFolders(activity.getApplicationContext(), force, maxAgeHours);
            handler.post(() -> result.success(value));
        } catch (Exception e) {
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            handler.post(() -> result.error(callLog ? "CALL_LOG_FAILED" : "DISCOVERY_FAILED", message, null));
        }
    }
}
