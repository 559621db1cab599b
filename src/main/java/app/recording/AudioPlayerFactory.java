/*
 * Creates, when first asked, the shared AudioPlayer of the activity it is given (kind 2).
 */
package app.recording;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class AudioPlayerFactory implements Function0<Object> {
    public final int kind;
    public final Context context;

    public AudioPlayerFactory(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Object invoke() {
        return new AudioPlayer(context);
    }
}
