/*
 * Releases a player that failed and answers audioPlay with PLAYBACK_FAILED unless it was answered.
 */
package app.recording;

import android.media.MediaPlayer;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Ref;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioPlayer audioPlayer;
    public final MethodChannel.Result result;
    public final Ref.BooleanRef answered;

    public ErrorListener(AudioPlayer audioPlayer, MethodChannel.Result result, Ref.BooleanRef answered) {
        this.audioPlayer = audioPlayer;
        this.result = result;
        this.answered = answered;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        audioPlayer.release();
        if (!answered.element) {
            answered.element = true;
            result.error("PLAYBACK_FAILED", "Player error " + what + "/" + extra, null);
        }
        return true;
    }
}
