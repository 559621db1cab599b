package app.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import dart.DartDriver;
import dart.DeviceData;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import ltd.bsoft.crm.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public final class RecordingsTest {
    private static Object value(MainActivity activity, String method, Object args) throws Exception {
        DartDriver.Reply reply = DartDriver.call(activity, List.of(), "bsoft/call_log", method, args);
        assertTrue(reply.text, reply.text.startsWith("success"));
        return reply.value;
    }

    @Test
    public void discoveredCallFoldersAreListedAndRead() throws Exception {
        MainActivity activity = DartDriver.start("android.permission.READ_MEDIA_AUDIO");
        File input = Files.createTempDirectory("recordings").toFile();
        Files.write(new File(input, "call_+15551234567.m4a").toPath(), new byte[9000]);
        Files.write(new File(input, "short.m4a").toPath(), new byte[100]);
        File folder = DeviceData.seedFiles(input, "Recordings/Call");

        Map<String, Object> found = (Map<String, Object>) value(activity, "discoverRecordingFolders", null);
        Map<String, Object> first = ((List<Map<String, Object>>) found.get("folders")).get(0);
        assertEquals(folder.getAbsolutePath(), first.get("path"));
        assertEquals(1, first.get("fileCount"));
        assertEquals("strong", first.get("confidence"));
        assertEquals(true, ((Map<String, Object>) value(activity, "discoverRecordingFolders", null)).get("cached"));

        List<Map<String, Object>> listed = (List<Map<String, Object>>) value(activity, "getRecordings", null);
        assertEquals(1, listed.size());
        assertEquals("call_+15551234567.m4a", listed.get(0).get("name"));
        assertEquals(9000, ((byte[]) value(activity, "readRecordingBytes", Map.of("uri", listed.get(0).get("uri")))).length);
        assertTrue(value(activity, "hasAllFilesAccess", null) instanceof Boolean);
    }

    @Test
    public void pickedFoldersAreStoredListedAndRemoved() throws Exception {
        MainActivity activity = DartDriver.start();
        String tree = "content://com.android.externalstorage.documents/tree/primary%3ARecordings";
        DartDriver.Reply picked = new DartDriver.Reply();
        activity.engine.dartExecutor.binaryMessenger.send("bsoft/call_log",
                new io.flutter.plugin.common.MethodCall("pickRecordingFolder", null), picked);
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(tree)));
        assertEquals(Map.of("uri", tree, "path", "/storage/emulated/0/Recordings"), picked.value);

        List<Map<String, Object>> stored = (List<Map<String, Object>>) value(activity, "listSafFolders", null);
        assertEquals("/storage/emulated/0/Recordings", stored.get(0).get("path"));
        value(activity, "removeSafFolder", Map.of("uri", tree));
        assertEquals(List.of(), value(activity, "listSafFolders", null));
    }
}
