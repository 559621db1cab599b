/*
 * Drives each of the app's method channels through DartDriver and checks the replies as the Dart
 * side would see them. It covers unknown methods, the call-log permission dialog and its filters,
 * the call recorder's settings and a recorded phone call, and listing, reading and deleting
 * captured files. It also covers saving to Downloads, package and calendar intents, and SIM
 * numbers behind their permission. Each test starts a fresh MainActivity, which clears
 * DartDriver's services and mounts DeviceData's storage and providers again.
 */
package ltd.bsoft.crm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;

import dart.DartDriver;
import dart.DartDriver.Reply;
import dart.DeviceData;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public final class ChannelsTest {
    private static final String CALL_LOG = "android.permission.READ_CALL_LOG";

    /**
     * The permissions in granted are the ones DartDriver grants if the app shows a permission
     * dialog during this call; all others asked for are denied.
     */
    private static Reply call(MainActivity activity, String channel, String method, Object args, String... granted)
            throws Exception {
        return DartDriver.call(activity, List.of(granted), channel, method, args);
    }

    @Test
    public void unknownMethodsAreNotImplemented() throws Exception {
        MainActivity activity = DartDriver.start();
        // Each of these three channels answers a method it doesn't know with notImplemented.
        assertEquals("notImplemented", call(activity, "bsoft/sim", "nope", null).text);
        assertEquals("notImplemented", call(activity, "bsoft/call_recorder", "nope", null).text);
        assertEquals("notImplemented", call(activity, "bsoft/voice_note", "nope", null).text);
    }

    @Test
    public void callLogWaitsForThePermissionDialog() throws Exception {
        MainActivity activity = DartDriver.start();
        // With requestPermission false the app reports the missing permission without asking. The
        // default path shows the dialog, which is denied because nothing is granted.
        assertEquals("error: PERMISSION_DENIED READ_CALL_LOG permission not granted",
                call(activity, "bsoft/call_log", "getCallLogs", Map.of("requestPermission", false)).text);
        assertEquals("error: PERMISSION_DENIED READ_CALL_LOG permission denied",
                call(activity, "bsoft/call_log", "getCallLogs", null).text);
        // Three calls with dates 1000, 3000 and 2000, inserted in that order.
        DeviceData.seedCalls("[{\"number\":\"1\",\"date\":1000},{\"number\":\"2\",\"date\":3000},"
                + "{\"number\":\"3\",\"date\":2000}]");
        // sinceEpochMs 1500 drops the call at 1000, and newestFirst false orders the rest by
        // ascending date: number 3 at 2000, then number 2 at 3000. READ_CALL_LOG is granted in the
        // dialog this call raises.
        List<Map<String, Object>> rows = (List<Map<String, Object>>) call(activity, "bsoft/call_log", "getCallLogs",
                Map.of("sinceEpochMs", 1500, "newestFirst", false), CALL_LOG).value;
        assertEquals(List.of("3", "2"), List.of(rows.get(0).get("number"), rows.get(1).get("number")));
    }

    @Test
    public void callRecorderSettingsRoundTripAndTheServiceRecordsACall() throws Exception {
        // RECORD_AUDIO is granted up front, so DeviceData's Microphone accepts the audio source.
        MainActivity activity = DartDriver.start("android.permission.RECORD_AUDIO");
        assertEquals("success: not_requested", call(activity, "bsoft/call_recorder", "lastSpeakerResult", null).text);
        call(activity, "bsoft/call_recorder", "setForceSpeaker", Map.of("enabled", true));
        assertEquals("success: true", call(activity, "bsoft/call_recorder", "isForceSpeaker", null).text);
        call(activity, "bsoft/call_recorder", "setEnabled", Map.of("enabled", true));
        assertEquals("success: true", call(activity, "bsoft/call_recorder", "isEnabled", null).text);

        // phoneCall reaches only services that DartDriver.call created from intents the app
        // started. It keeps the phone off-hook while the main looper runs for one second.
        DartDriver.phoneCall(1);
        List<Map<String, Object>> captured = (List<Map<String, Object>>) call(activity, "bsoft/call_recorder", "listCaptured", null).value;
        assertEquals(1, captured.size());
        // 1000 ms matches one second recorded at the default BIT_RATE: 128000 / 8 = 16000 bytes,
        // and 16000 * 8000 / 128000 = 1000.
        assertEquals(1000L, captured.get(0).get("durationMs"));
        assertEquals("success: on", call(activity, "bsoft/call_recorder", "lastSpeakerResult", null).text);

        call(activity, "bsoft/call_recorder", "setEnabled", Map.of("enabled", false));
        DartDriver.phoneCall(1);
        // The count stays at 1, because with recording disabled the second call adds no capture.
        assertEquals(1, ((List<?>) call(activity, "bsoft/call_recorder", "listCaptured", null).value).size());
    }

    @Test
    public void capturedRecordingsAreListedReadAndDeleted() throws Exception {
        MainActivity activity = DartDriver.start();
        // Captured recordings live in CallRecordings under the app's external files folder.
        File dir = new File(activity.getExternalFilesDir(null), "CallRecordings");
        dir.mkdirs();
        File older = new File(dir, "a.m4a");
        File newer = new File(dir, "b.m4a");
        Files.write(older.toPath(), new byte[20000]);
        Files.write(newer.toPath(), new byte[20000]);
        // This 10-byte file is left out of the listing, which holds only the two 20000-byte files.
        Files.write(new File(dir, "tiny.m4a").toPath(), new byte[10]);
        // The modification times are set apart so the order can be checked: newest first puts
        // b.m4a before a.m4a.
        older.setLastModified(1000000L);
        newer.setLastModified(2000000L);
        List<Map<String, Object>> listed = (List<Map<String, Object>>) call(activity, "bsoft/call_recorder", "listCaptured", null).value;
        assertEquals(2, listed.size());
        assertEquals("b.m4a", listed.get(0).get("name"));
        byte[] bytes = (byte[]) call(activity, "bsoft/call_recorder", "readCapturedBytes", Map.of("path", older.getAbsolutePath())).value;
        assertEquals(20000, bytes.length);
        // A path outside the captured folder is refused with NOT_FOUND, whether or not a file
        // exists there.
        assertTrue(call(activity, "bsoft/call_recorder", "readCapturedBytes", Map.of("path", "/etc/hosts")).text.startsWith("error: NOT_FOUND"));
        call(activity, "bsoft/call_recorder", "deleteCaptured", Map.of("path", older.getAbsolutePath()));
        assertFalse(older.exists());
    }

    @Test
    public void saveToDownloadsWritesTheBytes() throws Exception {
        MainActivity activity = DartDriver.start();
        // Without a "bytes" argument the save fails with NO_DATA.
        assertTrue(call(activity, "bsoft/files", "saveToDownloads", Map.of("name", "x.txt")).text.startsWith("error: NO_DATA"));
        // MediaProvider creates each inserted file in the Download folder of shared storage, which
        // is where the bytes are read back from.
        assertEquals("success: Downloads/x.txt",
                call(activity, "bsoft/files", "saveToDownloads", Map.of("bytes", new byte[] {1, 2, 3}, "name", "x.txt")).text);
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/x.txt");
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void packagesAreFoundOpenedAndCalendarEventsInserted() throws Exception {
        MainActivity activity = DartDriver.start();
        // The app's own package counts as installed.
        assertEquals("success: true", call(activity, "bsoft/call_log", "isPackageInstalled", Map.of("package", "ltd.bsoft.crm")).text);
        assertEquals("success: false", call(activity, "bsoft/call_log", "isPackageInstalled", Map.of("package", "no.such.app")).text);
        assertEquals("success: false", call(activity, "bsoft/call_log", "openPackage", Map.of("package", "no.such.app")).text);
        call(activity, "bsoft/call_log", "addToCalendar", Map.of("title", "Call Bob", "startEpochMs", 5000L));
        // addToCalendar starts an insert intent, and its title and start time travel as the
        // "title" and "beginTime" extras.
        Intent insert = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Call Bob", insert.getStringExtra("title"));
        assertEquals(5000L, insert.getLongExtra("beginTime", 0));
    }

    @Test
    public void simNumbersNeedThePermission() throws Exception {
        MainActivity activity = DartDriver.start();
        // The SIM has a number, yet without READ_PHONE_NUMBERS the app reports an empty list.
        Shadows.shadowOf(activity.getSystemService(TelephonyManager.class)).setLine1Number("+15550100");
        assertEquals("success: []", call(activity, "bsoft/sim", "simNumbers", null).text);
        // The permission is granted directly on the application, so the next call sees it without
        // any dialog.
        Shadows.shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_PHONE_NUMBERS");
        List<Map<String, Object>> sims = (List<Map<String, Object>>) call(activity, "bsoft/sim", "simNumbers", null).value;
        assertEquals("+15550100", sims.get(0).get("number"));
    }
}
