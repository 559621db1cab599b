/*
 * Checks playback and the voice-note recorder over their channels. DeviceData's Decoder gives a
 * file a duration of bytes * 8000 / 128000 ms and refuses files it can't open. Its Microphone
 * writes an empty file on start and the silence heard on stop.
 */
package ltd.bsoft.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dart.DartDriver;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public final class PlaybackAndVoiceNoteTest {
    /**
     * Returns the reply's value as a map without checking the reply, so after an error the value
     * is null.
     */
    private static Map<String, Object> state(MainActivity activity, String method, Object args) throws Exception {
        return (Map<String, Object>) DartDriver.call(activity, List.of(), "bsoft/call_log", method, args).value;
    }

    @Test
    public void playPauseResumeSeekAndStop() throws Exception {
        MainActivity activity = DartDriver.start();
        File file = new File(activity.getCacheDir(), "call.m4a");
        // Under DeviceData's Decoder, 32000 bytes play for 32000 * 8000 / 128000 = 2000 ms.
        Files.write(file.toPath(), new byte[32000]);
        assertEquals(true, state(activity, "audioPlay", Map.of("url", file.getPath())).get("playing"));
        assertEquals(2000, state(activity, "audioState", null).get("durationMs"));
        assertEquals(false, state(activity, "audioPause", null).get("playing"));
        assertEquals(true, state(activity, "audioResume", null).get("playing"));
        // Seeking to 500 ms moves the reported position there.
        state(activity, "audioSeek", Map.of("positionMs", 500));
        assertEquals(500, state(activity, "audioState", null).get("positionMs"));
        // Stopping clears the url from the returned state.
        assertEquals(null, state(activity, "audioStop", null).get("url"));
        assertEquals(false, state(activity, "audioState", null).get("playing"));
    }

    @Test
    public void playingAMissingFileFails() throws Exception {
        MainActivity activity = DartDriver.start();
        // The Decoder's attempt to open a missing file throws, and the app reports PLAYBACK_FAILED
        // followed by the url.
        assertTrue(DartDriver.call(activity, List.of(), "bsoft/call_log", "audioPlay", Map.of("url", "/nowhere.m4a")).text
                .startsWith("error: PLAYBACK_FAILED /nowhere.m4a"));
    }

    @Test
    public void voiceNoteIsRecordedIntoAFileOrCancelled() throws Exception {
        MainActivity activity = DartDriver.start();
        // Stopping with no recording in progress answers null.
        assertEquals("success: null", DartDriver.call(activity, List.of(), "bsoft/voice_note", "stop", null).text);
        // Without RECORD_AUDIO the Microphone refuses the audio source, so start answers false and
        // no voice-note- file is left in the cache.
        assertEquals("success: false", DartDriver.call(activity, List.of(), "bsoft/voice_note", "start", null).text);
        assertEquals(0, activity.getCacheDir().listFiles((dir, name) -> name.startsWith("voice-note-")).length);
        Shadows.shadowOf(activity.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        assertEquals("success: true", DartDriver.call(activity, List.of(), "bsoft/voice_note", "start", null).text);
        // The Microphone writes at least one byte on stop for the time that has passed, so the
        // stopped note is non-empty.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Map<String, Object> note = (Map<String, Object>) DartDriver.call(activity, List.of(), "bsoft/voice_note", "stop", null).value;
        File file = new File((String) note.get("path"));
        assertEquals(activity.getCacheDir(), file.getParentFile());
        assertTrue(file.length() > 0);

        DartDriver.call(activity, List.of(), "bsoft/voice_note", "start", null);
        // Start writes an empty file at once, so the second recording's file sits next to the
        // first note.
        assertEquals(2, activity.getCacheDir().listFiles((dir, name) -> name.startsWith("voice-note-")).length);
        assertEquals("success: true", DartDriver.call(activity, List.of(), "bsoft/voice_note", "cancel", null).text);
        // Cancel deletes only the unfinished recording's file, leaving the stopped note in place.
        assertEquals(1, activity.getCacheDir().listFiles((dir, name) -> name.startsWith("voice-note-")).length);
    }
}
