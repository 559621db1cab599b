/*
 * The one recording player shared by the playback calls: the MediaPlayer in use, the url it
 * plays, and whether it has been prepared.
 */
package app.recording;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

public final class AudioPlayer {
    public final Context context;
    public MediaPlayer player;
    public String url;
    /** Set once the player is prepared; release clears it. */
    public boolean playing;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    /** Frees the player, if any, and forgets it. */
    public void release() {
        MediaPlayer mediaPlayer = this.player;
        this.player = null;
        this.url = null;
        this.playing = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The state Dart receives: playing as given, the url, and position and duration in ms. */
    public Map<String, Object> status(boolean isPlaying) {
        int position = 0;
        int duration = 0;
        if (player != null && playing) {
            try {
                position = player.getCurrentPosition();
                duration = Math.max(player.getDuration(), 0);
            } catch (IllegalStateException ignored) {
            }
        }
        Map<String, Object> state = new HashMap<>();
        state.put("playing", isPlaying);
        state.put("url", url);
        state.put("positionMs", position);
        state.put("durationMs", duration);
        return state;
    }
}
