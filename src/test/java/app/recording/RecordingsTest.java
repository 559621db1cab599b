/*
 * Checks the three ways the call_log channel finds call recordings in shared storage: folders
 * found by scanning with all-files access, MediaStore's audio collection under READ_MEDIA_AUDIO,
 * and a folder the user picks through the documents picker. Every test seeds the same three files
 * and expects only the one large .m4a to be listed and read back in full. Its duration is 562 ms,
 * which is DeviceData's 9000 * 8000 / 128000 = 562.5 truncated.
 */
package app.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public final class RecordingsTest {
    /**
     * Writes a 9000-byte call recording, a 100-byte .m4a and a 9000-byte text file to a temporary
     * folder, then copies them into Recordings/Call of the mounted shared storage. The returned
     * folder is that copy, not the temporary one.
     */
    private static File seed() throws Exception {
        File input = Files.createTempDirectory("recordings").toFile();
        Files.write(new File(input, "call_+15551234567.m4a").toPath(), new byte[9000]);
        Files.write(new File(input, "short.m4a").toPath(), new byte[100]);
        Files.write(new File(input, "notes.txt").toPath(), new byte[9000]);
        return DeviceData.seedFiles(input, "Recordings/Call");
    }

    /**
     * Sends one call with no permissions to grant. Unless the call succeeded, it fails with the
     * reply's own text, such as an error code and message.
     */
    private static Object value(MainActivity activity, String method, Object args) throws Exception {
        DartDriver.Reply reply = DartDriver.call(activity, List.of(), "bsoft/call_log", method, args);
        assertTrue(reply.text, reply.text.startsWith("success"));
        return reply.value;
    }

    @Test
    public void discoveredCallFoldersAreListedAndRead() throws Exception {
        // MANAGE_EXTERNAL_STORAGE is granted up front, and DeviceData.mount leaves its app op at
        // the default, so all-files access follows this grant.
        MainActivity activity = DartDriver.start("android.permission.MANAGE_EXTERNAL_STORAGE");
        File folder = seed();

        Map<String, Object> found = (Map<String, Object>) value(activity, "discoverRecordingFolders", null);
        Map<String, Object> first = ((List<Map<String, Object>>) found.get("folders")).get(0);
        assertEquals(folder.getAbsolutePath(), first.get("path"));
        // A count of 1 means neither the 100-byte .m4a nor the text file is counted as a
        // recording.
        assertEquals(1, first.get("fileCount"));
        assertEquals("strong", first.get("confidence"));
        // A second discovery in the same activity reports that its answer came from the cache.
        assertEquals(true, ((Map<String, Object>) value(activity, "discoverRecordingFolders", null)).get("cached"));

        List<Map<String, Object>> listed = (List<Map<String, Object>>) value(activity, "getRecordings", null);
        assertEquals(1, listed.size());
        assertEquals("call_+15551234567.m4a", listed.get(0).get("name"));
        assertEquals(562L, listed.get(0).get("durationMs"));
        assertEquals(9000, ((byte[]) value(activity, "readRecordingBytes", Map.of("uri", listed.get(0).get("uri")))).length);
        assertEquals(true, value(activity, "hasAllFilesAccess", null));
    }

    @Test
    public void mediaStoreListsRecordingsOnlyWithTheAudioPermission() throws Exception {
        MainActivity activity = DartDriver.start();
        seed();
        // Nothing is granted here, so the permission dialog that getRecordings raises is answered
        // with a denial.
        assertEquals(false, value(activity, "hasAllFilesAccess", null));
        assertEquals("error: PERMISSION_DENIED Audio-files permission denied",
                DartDriver.call(activity, List.of(), "bsoft/call_log", "getRecordings", null).text);

        // This time the dialog grants READ_MEDIA_AUDIO. MediaProvider lists files that carry no
        // owner of this package, such as the seeded ones, only while that permission is held.
        List<Map<String, Object>> listed = (List<Map<String, Object>>) DartDriver.call(activity,
                List.of("android.permission.READ_MEDIA_AUDIO"), "bsoft/call_log", "getRecordings", null).value;
        assertEquals(1, listed.size());
        assertEquals("mediastore", listed.get(0).get("source"));
        assertEquals(562L, listed.get(0).get("durationMs"));
        assertEquals(9000, ((byte[]) value(activity, "readRecordingBytes", Map.of("uri", listed.get(0).get("uri")))).length);
    }

    @Test
    public void pickedFoldersAreStoredListedReadAndRemoved() throws Exception {
        MainActivity activity = DartDriver.start();
        seed();
        // With DartDriver.pick null, as start leaves it when -Dpick is unset, the picker is
        // cancelled and the call returns null.
        assertEquals(null, value(activity, "pickRecordingFolder", null));
        DartDriver.pick = "Recordings/Call";
        // This is the tree URI DocumentsContract builds for document id "primary:Recordings/Call",
        // with the colon and slash percent-encoded.
        String tree = "content://com.android.externalstorage.documents/tree/primary%3ARecordings%2FCall";
        assertEquals(Map.of("uri", tree, "path", "/storage/emulated/0/Recordings/Call"), value(activity, "pickRecordingFolder", null));

        Map<String, Object> stored = ((List<Map<String, Object>>) value(activity, "listSafFolders", null)).get(0);
        assertEquals(true, stored.get("available"));
        assertEquals(1, stored.get("fileCount"));
        List<Map<String, Object>> listed = (List<Map<String, Object>>) value(activity, "getRecordings", null);
        assertEquals(1, listed.size());
        // Each recording found this way is a document under the picked tree.
        assertTrue(((String) listed.get(0).get("uri")).startsWith(tree + "/document/"));
        assertEquals(562L, listed.get(0).get("durationMs"));
        assertEquals(9000, ((byte[]) value(activity, "readRecordingBytes", Map.of("uri", listed.get(0).get("uri")))).length);

        // Removing the folder by its tree URI leaves no stored folders.
        value(activity, "removeSafFolder", Map.of("uri", tree));
        assertEquals(List.of(), value(activity, "listSafFolders", null));
    }
}
