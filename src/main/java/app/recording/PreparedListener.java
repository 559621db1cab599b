/*
 * Starts a prepared recording and answers audioPlay with its state, once.
 */
package app.recording;

import android.media.MediaPlayer;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Ref;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioPlayer audioPlayer;
    public final MethodChannel.Result result;
    public final Ref.BooleanRef answered;

    public PreparedListener(AudioPlayer audioPlayer, MethodChannel.Result result, Ref.BooleanRef answered) {
        this.audioPlayer = audioPlayer;
        this.result = result;
        this.answered = answered;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        audioPlayer.playing = true;
        mediaPlayer.start();
        if (answered.element) return;
        answered.element = true;
        result.success(audioPlayer.status(true));
    }
}
