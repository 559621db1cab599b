/*
 * Delivers a stored value to a result callback as a success when run, and both kind branches do
 * exactly the same.
 */
package app.recording;

import io.flutter.plugin.common.MethodChannel;

import ltd.bsoft.crm.MainActivity;

public final class SuccessRunnable implements Runnable {
    /**
     * Both the 0 branch and every other value call success with the stored value, so kind does not
     * change the outcome.
     */
    public final int kind;
    public final MethodChannel.Result callback;
    public final Object value;

    public SuccessRunnable(MethodChannel.Result callback, Object value, final int kind) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object value = this.value;
        MethodChannel.Result callback = this.callback;
        switch (kind) {
            case 0:
                int mode = MainActivity.DEFAULT_MODE;
                callback.success(value);
                return;
            default:
                int defaultMode = MainActivity.DEFAULT_MODE;
                callback.success(value);
                return;
        }
    }
}
