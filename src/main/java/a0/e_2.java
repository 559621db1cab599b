/*
 * Builds a MediaRecorder bound to a context (API 31 and up).
 */
package a0;

import android.content.Context;
import android.media.MediaRecorder;

public final class e_2 {
    public static MediaRecorder b(Context context) {
        return new MediaRecorder(context);
    }
}
