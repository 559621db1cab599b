/*
 * Finds likely call recordings on the device from three sources and returns each one as a map. A
 * bounded filesystem crawl in discoverFolders scores folders with confidenceOf and caches the
 * confident ones in shared preferences. listRecordings then queries MediaStore per volume, lists
 * the files directly inside the cached folders, and walks the stored SAF trees. All three sources
 * merge into one map keyed by lowercase path, so a file found twice keeps the entry from whichever
 * source found it first. The cached-folder source stays empty until discoverFolders has run, and
 * the SAF source stays empty until saveSafTrees has stored trees.
 */
package app.recording;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.TreeDocumentFile;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.MapsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.support.DocumentColumns;

// Call-recording discovery: MediaStore + filesystem folder discovery + SAF
// folder discovery.
//
// Folder discovery results (confidence-scored folders only) are cached in
// shared preferences.
public abstract class RecordingScanner {

    /**
     * Compared in lowercase by hasAudioExtension, and also turned into the SQL LIKE filter in
     * listRecordings, so adding an extension widens both checks.
     */
    public static final List<String> AUDIO_EXT = Arrays.asList(
            "m4a", "mp3", "amr", "aac", "wav", "3gp", "3gpp", "ogg", "opus");

    /**
     * Matched exactly against the lowercase child directory name during the crawl; any directory
     * with one of these names is never entered.
     */
    public static final Set<String> SKIP_DIRS = new HashSet<>(Arrays.asList(
            ".thumbnails", "thumbnails", ".trash", ".trashed", ".trash-1000",
            "lost.dir", "cache", ".cache", "node_modules", ".git"));

    /**
     * Matched as substrings of lowercase, slash-normalized paths. A hit alone makes classifyMatch
     * return "folder" and confidenceOf return "strong". Each entry starts with "/" so that it only
     * matches from the start of a path segment.
     */
    public static final List<String> CALL_FOLDER_HINTS = Arrays.asList(
            "/callrecord", "/call_record", "/call recordings", "/callrecordings",
            "/recordings/call", "/sound_recorder/call_rec", "/miui/sound_recorder/call_rec",
            "/voicerecorder/call", "/phonerecord", "/record/phonerecord",
            "/cube call recorder", "/acr", "/truecaller/recordings",
            "/documents/call", "/music/call", "/call/", "/record/call",
            "/callrec", "/pcmrecord", "/voice_call", "/recordings/phone");

    /**
     * Weaker hints. In classifyMatch they count only for audio that is not a short clip, and in
     * confidenceOf they only reach "likely".
     */
    public static final List<String> VOICE_FOLDER_HINTS = Arrays.asList(
            "/sounds/record", "/record/");

    // Names starting with a phone number (optional "+", 10 or more digits).
    public static final Pattern phonePattern =
            Pattern.compile("^\\+?\\d{10,}");

    /**
     * True only when the text after the last dot is non-empty and is in AUDIO_EXT, ignoring case.
     * For example, "A.MP3" gives true, while "a." and "mp3" give false.
     */
    public static boolean hasAudioExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot != name.length() - 1
                && AUDIO_EXT.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /**
     * Null and empty names give false. Besides the substrings, the prefix test makes any name
     * starting with "call" match. The phone test needs 10 digits at the very start, so
     * "+4915112345678.m4a" matches but "123456789.m4a", with 9 digits, does not.
     */
    public static boolean isCallName(String fileName) {
        String n = (fileName == null ? "" : fileName).toLowerCase(Locale.ROOT);
        if (n.isEmpty()) return false;
        return n.startsWith("call") || n.contains("call recording") || n.contains("call_recording") || n.contains("callrec") || n.contains("_call_") || phonePattern.matcher(n).find();
    }

    public static boolean hasStorageAccess(Context ctx) {
        // From API 30 on, only the all-files-access state is used. The READ_EXTERNAL_STORAGE
        // result is consulted only below API 30.
        if (Build.VERSION.SDK_INT >= 30) return Environment.isExternalStorageManager();
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // Returns the reason this file is a recording, or null if it is not.
    public static String classifyMatch(String path, String relativePath, String name,
                                       String mime, long durationMs) {
        // Holds at most two lowercase, forward-slash strings: the full path and the normalized
        // relative path. Each hint list is tested against both.
        List<String> haystacks = new ArrayList<>(2);
        if (path != null) haystacks.add(path.replace('\\', '/').toLowerCase(Locale.ROOT));
        if (relativePath != null) {
            // Normalize to exactly one leading "/".
            String rel = relativePath.replace('\\', '/').toLowerCase(Locale.ROOT);
            int start = 0;
            while (start < rel.length() && rel.charAt(start) == '/') start++;
            // For example, "Recordings/Call/" becomes "/recordings/call/". The hint
            // "/recordings/call" then matches even when the row has no absolute path.
            haystacks.add("/" + rel.substring(start));
        }
        // Folder hints are checked before mime type and duration, so a strong folder match wins
        // even for a short clip or a non-audio mime.
        for (String hint : CALL_FOLDER_HINTS) {
            for (String h : haystacks) {
                if (h.contains(hint)) return "folder";
            }
        }
        // Looser signals only count for audio that is not a short clip; an
        // unknown mime type counts as audio.
        boolean isAudio = mime == null || mime.startsWith("audio/")
                || hasAudioExtension(name != null ? name : "");
        // A duration of 0 or less means unknown and is not treated as short, while exactly 5000 ms
        // is short. For example, a 4000 ms clip under "/record/" gets null.
        boolean isShort = durationMs > 0 && durationMs <= 5000;
        if (isAudio && !isShort) {
            for (String hint : VOICE_FOLDER_HINTS) {
                for (String h : haystacks) {
                    if (h.contains(hint)) return "folder";
                }
            }
            // A null name goes through isCallName as empty, so it never matches here.
            if (isCallName(name)) return "name";
        }
        return null;
    }

    // Confidence for a discovered folder, null when below the report bar.
    public static String confidenceOf(String path, FolderStats s) {
        // Wrapping the path in slashes lets hints that end in "/" match the last segment. For
        // example, "/sdcard/call" becomes "/sdcard/call/", which contains "/call/".
        String h = trimSlashes(path.replace('\\', '/').toLowerCase(Locale.ROOT));
        h = "/" + h + "/";
        for (String hint : CALL_FOLDER_HINTS) {
            if (h.contains(hint)) return "strong";
        }
        // Two call-named files are enough, or one call-named file in a folder of at most three
        // audio files. For example, callNamed 1 with fileCount 3 is strong, but with fileCount 4
        // it falls through to the voice hints.
        if (s.callNamed >= 2 || (s.callNamed >= 1 && s.fileCount <= 3)) return "strong";
        for (String hint : VOICE_FOLDER_HINTS) {
            if (h.contains(hint)) return "likely";
        }
        // If no hint matched, one call-named file still gives "likely". A folder with none at all
        // is not reported.
        return s.callNamed >= 1 ? "likely" : null;
    }

    /**
     * Builds the dedup key shared by all sources. A null or blank path returns the fallback
     * unchanged, without lowercasing it.
     */
    public static String normalizedPathOr(String path, String fallback) {
        return path == null || isBlank(path)
                ? fallback
                : path.replace('\\', '/').toLowerCase(Locale.ROOT);
    }

    // ---- Filesystem folder discovery ----

    public static Map discoverFolders(Context ctx, boolean force, long cooldownHours)
            throws JSONException {
        // The same preferences file also holds the folder cache and the SAF tree list.
        SharedPreferences prefs = ctx.getSharedPreferences("bsoft_recording_scan", Context.MODE_PRIVATE);
        long lastMs = prefs.getLong("last_discovery_ms", 0);
        // lastMs 0 means discovery has never run. For example, with cooldownHours 24 and a run 10
        // hours ago, the result is recent. A cooldown of zero or less never counts as recent.
        boolean recent = lastMs > 0 && System.currentTimeMillis() - lastMs < cooldownHours * 3600000L;

        // Unless forced, a recent run returns the cached folders with fileCount 0 and no samples,
        // because only path and confidence are stored. lastDiscoveryMs carries the earlier run's
        // time.
        if (!force && recent) {
            List<FolderConfidence> locs = loadCachedFolders(ctx);
            List<Map<String, Object>> out = new ArrayList<>(locs.size());
            for (FolderConfidence loc : locs) {
                out.add(MapsKt.mapOf(
                        new Pair<>("path", loc.path),
                        new Pair<>("fileCount", 0),
                        new Pair<>("samples", Collections.emptyList()),
                        new Pair<>("confidence", loc.confidence)));
            }
            return MapsKt.mapOf(new Pair<>("folders", out),
                    new Pair<>("dirsVisited", 0),
                    new Pair<>("filesSeen", 0),
                    new Pair<>("truncated", false),
                    new Pair<>("elapsedMs", 0L),
                    new Pair<>("hasAllFilesAccess", hasStorageAccess(ctx)),
                    new Pair<>("lastDiscoveryMs", lastMs),
                    new Pair<>("cached", true));
        }

        long start = android.os.SystemClock.elapsedRealtime();

        // Limits that bound the crawl: directory depth, directories listed, files seen, and
        // wall-clock time.
        final int MAX_DEPTH = 8;
        final int MAX_DIRS = 20000;
        final int MAX_FILES = 200000;
        final long TIME_LIMIT_MS = 20000;

        // Maps each absolute directory path to the stats of the qualifying audio files directly
        // inside it, not in its subfolders.
        Map<String, FolderStats> found = new HashMap<>();
        // Keyed by canonical path, so a directory reached through a link or through two roots is
        // listed only once.
        Set<String> visited = new HashSet<>();
        ArrayDeque<Pair<File, Integer>> queue = new ArrayDeque<>();

        // Deduplicated roots: primary emulated storage plus any mounted
        // volume discovered from private app/external-files directories.
        LinkedHashMap<String, File> roots = new LinkedHashMap<>();
        // Exceptions from this call are swallowed, and the fixed path on the next line is still
        // added.
        try { addFolder(roots, Environment.getExternalStorageDirectory()); } catch (Exception e) { }
        // addFolder ignores paths that are not directories. It dedups by absolute path only, so an
        // alias of the same storage may be queued twice, and the visited set then drops the second
        // copy.
        addFolder(roots, new File("/storage/emulated/0"));
        try {
            for (File dir : ctx.getExternalFilesDirs(null)) {
                if (dir == null) continue;
                String p = dir.getAbsolutePath().replace('\\', '/');
                // Takes the volume root from an app files directory. For example,
                // "/storage/ABCD-1234/Android/data/x/files" gives "/storage/ABCD-1234". The check
                // idx > 0 ignores a path that begins with the marker.
                int idx = p.indexOf("/Android/data");
                if (idx > 0) addFolder(roots, new File(p.substring(0, idx)));
            }
        } catch (Exception e) { }

        for (File root : new ArrayList<>(roots.values())) {
            // push adds to the head of the deque and pop takes from the head, so the walk is
            // depth-first and the last root pushed is walked first.
            queue.push(new Pair<>(root, 0));
        }

        int dirs = 0, files = 0;
        boolean truncated = false;
        while (!queue.isEmpty()) {
            // The limits are checked only before each directory, so one large directory can run
            // past the time limit.
            if (dirs >= MAX_DIRS || files >= MAX_FILES
                    || android.os.SystemClock.elapsedRealtime() - start > TIME_LIMIT_MS) {
                truncated = true;
                break;
            }
            Pair<File, Integer> entry = queue.pop();
            File dir = entry.getFirst();
            int depth = entry.getSecond();

            String canonicalKey;
            try { canonicalKey = dir.getCanonicalPath(); } catch (Exception e) { canonicalKey = dir.getAbsolutePath(); }
            if (!visited.add(canonicalKey)) continue;

            dirs++;
            File[] children = null;
            try { children = dir.listFiles(); } catch (Exception e) { }
            // A directory that cannot be listed still counts toward dirs.
            if (children == null) continue;

            int fileCount = 0, callNamed = 0;
            ArrayList<String> samples = new ArrayList<>(3);
            for (File child : children) {
                if (child.isDirectory()) {
                    // Roots are at depth 0, so directories up to depth 8 are listed and deeper
                    // ones are never queued.
                    if (depth + 1 > MAX_DEPTH) continue;
                    String cp = child.getAbsolutePath().replace('\\', '/').toLowerCase(Locale.ROOT);
                    // App-private areas are skipped wherever they appear in the path, not only
                    // under a root.
                    if (cp.contains("/android/data") || cp.contains("/android/obb")) continue;
                    String childName = child.getName().toLowerCase(Locale.ROOT);
                    if (SKIP_DIRS.contains(childName)) continue;
                    // Hidden dirs survive only if they hint at recordings.
                    if (childName.startsWith(".") && !childName.contains("rec") && !childName.contains("call")) continue;
                    queue.push(new Pair<>(child, depth + 1));
                    continue;
                }
                // Every non-directory child counts toward MAX_FILES, whether or not it is audio.
                files++;
                // Breaking here leaves this directory's stats partial; they are still recorded
                // below, and the outer loop stops at its next check.
                if (files >= MAX_FILES) { truncated = true; break; }
                String n = child.getName();
                // Audio files under 8192 bytes are ignored, both here and in the other sources.
                if (!hasAudioExtension(n) || child.length() < 8192) continue;
                fileCount++;
                if (samples.size() < 3) samples.add(n);
                if (isCallName(n)) callNamed++;
            }
            if (fileCount > 0) {
                // Only directories holding at least one qualifying audio file are recorded, keyed
                // by absolute path rather than canonical path.
                found.put(dir.getAbsolutePath(), new FolderStats(fileCount, callNamed, samples));
            }
        }

        // Score, keep confident folders, cache them for the list scan.
        List<Triple<String, FolderStats, String>> scored = new ArrayList<>();
        for (Map.Entry<String, FolderStats> e : found.entrySet()) {
            String c = confidenceOf(e.getKey(), e.getValue());
            if (c != null) scored.add(new Triple<>(e.getKey(), e.getValue(), c));
        }
        // Sorted by file count, highest first. Ties keep the HashMap's unspecified order.
        Collections.sort(scored, (a, b) -> Integer.compare(b.getSecond().fileCount, a.getSecond().fileCount));
        // At most 40 folders are kept, copied so the list does not stay a view of scored.
        List<Triple<String, FolderStats, String>> kept =
                new ArrayList<>(scored.subList(0, Math.min(40, scored.size())));

        long elapsedMs = android.os.SystemClock.elapsedRealtime() - start;
        long now = System.currentTimeMillis();

        List<FolderConfidence> locs = new ArrayList<>(kept.size());
        for (Triple<String, FolderStats, String> x : kept) {
            locs.add(new FolderConfidence(x.getFirst(), x.getThird()));
        }
        // Only path and confidence are persisted, which is why the cached reply above reports zero
        // counts.
        JSONArray locArr = new JSONArray();
        for (FolderConfidence loc : locs) {
            locArr.put(new JSONObject().put("path", loc.path).put("confidence", loc.confidence));
        }
        ctx.getSharedPreferences("bsoft_recording_scan", Context.MODE_PRIVATE).edit()
                .putString("folders", locArr.toString()).apply();
        // The timestamp is written even when the crawl was truncated or found nothing, so the
        // cooldown also applies after an empty run.
        prefs.edit().putLong("last_discovery_ms", now).apply();

        List<Map<String, Object>> out = new ArrayList<>(kept.size());
        for (Triple<String, FolderStats, String> x : kept) {
            out.add(MapsKt.mapOf(
                    new Pair<>("path", x.getFirst()),
                    new Pair<>("fileCount", x.getSecond().fileCount),
                    new Pair<>("samples", x.getSecond().samples),
                    new Pair<>("confidence", x.getThird())));
        }
        return MapsKt.mapOf(new Pair<>("folders", out),
                new Pair<>("dirsVisited", dirs),
                new Pair<>("filesSeen", files),
                new Pair<>("truncated", truncated),
                new Pair<>("elapsedMs", elapsedMs),
                new Pair<>("hasAllFilesAccess", hasStorageAccess(ctx)),
                new Pair<>("lastDiscoveryMs", now),
                new Pair<>("cached", false));
    }

    /**
     * Keeps the first File stored for each absolute path, and the LinkedHashMap preserves
     * insertion order.
     */
    public static final void addFolder(LinkedHashMap<String, File> out, File f) {
        if (f == null || !f.isDirectory()) return;
        String key = f.getAbsolutePath();
        if (!out.containsKey(key)) out.put(key, f);
    }

    // ---- Recording listing: MediaStore, cached-folder crawl, SAF ----

    public static List<Map> listRecordings(Context ctx, long sinceMs) {
        // Never look back more than 14 days; a later sinceMs narrows the
        // time window further.
        long sinceSec = System.currentTimeMillis() / 1000 - 14L * 24L * 60L * 60L;
        // The later of the two bounds wins. For example, sinceMs from one day ago narrows the
        // window, while 0 or anything older than 14 days falls back to the 14-day bound.
        sinceSec = Math.max(sinceMs > 0 ? sinceMs / 1000 : 0, sinceSec);

        // Shared by all three sources. The first source to store a key keeps it, and each source
        // stops adding once the map holds 600 entries.
        LinkedHashMap<String, Map> out = new LinkedHashMap<>();

        // 1. MediaStore query per external volume.
        Iterable<String> volumes;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q on, there is one query pass per volume name; if listing the volumes
            // fails, the combined external volume is used instead.
            try { volumes = new ArrayList<>(MediaStore.getExternalVolumeNames(ctx)); }
            catch (Exception e) { volumes = Collections.singletonList(MediaStore.VOLUME_EXTERNAL); }
        } else {
            volumes = Collections.singletonList(MediaStore.VOLUME_EXTERNAL);
        }
        for (String volume : volumes) {
            String[] audioCols = {
                    MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_MODIFIED,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.MIME_TYPE,
                    MediaStore.Audio.Media.DATA,
            };
            // RELATIVE_PATH is requested only from Q on. queryAudioRows checks column indexes, so
            // on older versions the missing column reads as null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                audioCols = java.util.Arrays.copyOf(audioCols, audioCols.length + 1);
                audioCols[audioCols.length - 1] = MediaStore.Audio.Media.RELATIVE_PATH;
            }
            // The Audio collection is queried before Files for each volume, so its rows win when
            // both return the same file.
            queryAudioRows(ctx, MediaStore.Audio.Media.getContentUri(volume),
                    audioCols, sinceSec, null, "mediastore", out);

            String[] filesCols = {
                    MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.DATA,
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                filesCols = java.util.Arrays.copyOf(filesCols, filesCols.length + 1);
                filesCols[filesCols.length - 1] = MediaStore.Files.FileColumns.DURATION;
                filesCols = java.util.Arrays.copyOf(filesCols, filesCols.length + 1);
                filesCols[filesCols.length - 1] = MediaStore.Files.FileColumns.RELATIVE_PATH;
            }
            // Builds a chain like "_display_name LIKE '%.m4a' OR ..." covering every entry in
            // AUDIO_EXT.
            StringBuilder extSel = new StringBuilder();
            for (String ext : AUDIO_EXT) {
                if (extSel.length() > 0) extSel.append(" OR ");
                extSel.append(MediaStore.Files.FileColumns.DISPLAY_NAME).append(" LIKE '%.").append(ext).append("'");
            }
            // The whole alternative is wrapped in parentheses when passed, so the date filter that
            // queryAudioRows ANDs in applies to every branch.
            String sel = MediaStore.Files.FileColumns.MIME_TYPE + " LIKE 'audio/%' OR "
                    + extSel;
            queryAudioRows(ctx, MediaStore.Files.getContentUri(volume),
                    filesCols, sinceSec, "(" + sel + ")", "files", out);
        }

        // 2. Cached folder crawl, gated by confidence.
        List<FolderConfidence> cached = loadCachedFolders(ctx);
        // Caps metadata probing at 150 files across all cached folders. Files after that keep a
        // duration of 0.
        int deepProbes = 0;
        // sinceSec is converted to milliseconds to compare with File.lastModified.
        long filterMs = sinceSec * 1000;
        cachedWalk:
        for (FolderConfidence loc : cached) {
            // Only direct children of each cached folder are listed, with no recursion.
            File dir = new File(loc.path);
            if (!dir.isDirectory()) continue;
            File[] children = null;
            try { children = dir.listFiles(); } catch (Exception e) { }
            if (children == null) continue;
            for (File f : children) {
                // Stops the whole cached-folder pass once the shared map reaches 600 entries.
                if (out.size() >= 600) break cachedWalk;
                if (!f.isFile()) continue;
                String n = f.getName();
                if (!hasAudioExtension(n) || f.length() < 8192) continue;
                if (f.lastModified() < filterMs) continue;
                String path = f.getAbsolutePath();
                // The path is never blank here, so the key is the lowercase absolute path, the
                // same form the MediaStore pass builds from DATA. Files MediaStore already
                // returned are therefore skipped.
                String key = normalizedPathOr(path, f.getAbsolutePath());
                if (out.containsKey(key)) continue;

                long durMs = 0;
                // A probe counts toward the cap even when extraction fails.
                if (deepProbes < 150) {
                    MediaMetadataRetriever retriever = null;
                    try {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(f.getAbsolutePath());
                        String raw = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        durMs = raw != null ? Long.parseLong(raw) : 0;
                    } catch (Exception e) {
                        // Unreadable or unparsable durations count as 0.
                        durMs = 0;
                    } finally {
                        if (retriever != null) {
                            try { retriever.release(); } catch (Exception e) { }
                        }
                    }
                    deepProbes++;
                }
                // A strong folder accepts every qualifying file. Any other folder needs a probed
                // duration over 5 s and a call-like name, so once the probe cap is reached, files
                // in likely folders are dropped.
                if (loc.confidence.equals("strong") || (durMs > 5000 && isCallName(n))) {
                    out.put(key, MapsKt.mapOf(
                            new Pair<>("id", f.getAbsolutePath()),
                            new Pair<>("uri", f.getAbsolutePath()),
                            new Pair<>("path", f.getAbsolutePath()),
                            new Pair<>("name", n),
                            new Pair<>("sizeBytes", f.length()),
                            new Pair<>("dateModifiedMs", f.lastModified()),
                            new Pair<>("durationMs", durMs),
                            new Pair<>("matchedBy", "scan"),
                            new Pair<>("source", "scan")));
                }
            }
        }

        // 3. SAF.
        int afdProbes = 0;
        safWalk:
        for (String treeStr : loadSafTrees(ctx)) {
            Uri treeUri;
            try { treeUri = Uri.parse(treeStr); } catch (Exception e) { continue; }
            TreeDocumentFile root = null;
            try {
                // Starts from the tree's document id, and uses the document id instead when the
                // stored URI also points at a document inside the tree.
                String docId = DocumentsContract.getTreeDocumentId(treeUri);
                if (DocumentsContract.isDocumentUri(ctx, treeUri)) {
                    docId = DocumentsContract.getDocumentId(treeUri);
                }
                root = new TreeDocumentFile(ctx, DocumentsContract.buildDocumentUriUsingTree(treeUri, docId));
            } catch (Exception e) { }
            if (root == null) continue;
            // Skips a tree when the read-permission check fails or the "mime_type" lookup on its
            // root comes back empty.
            if (root.context.checkCallingOrSelfUriPermission(root.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    != PackageManager.PERMISSION_GRANTED
                    || TextUtils.isEmpty(DocumentColumns.queryForString(root.context, root.uri, "mime_type"))) continue;

            // Gives SAF entries a /storage-style label, so a file under the same place as a
            // MediaStore or crawl result lowercases to the same key and is skipped.
            String rootPath = treeUriToPath(treeUri);
            ArrayDeque<TypedEntry> queue = new ArrayDeque<>();
            // add and poll make this walk breadth-first, unlike the filesystem crawl. The count
            // field holds the directory depth.
            queue.add(new TypedEntry(root, rootPath, 0));
            int visited = 0;
            queueLoop:
            while (!queue.isEmpty()) {
                TypedEntry item = queue.poll();
                if (item == null) break;
                TreeDocumentFile[] kids = null;
                try { kids = item.handle.listFiles(); } catch (Exception e) { }
                if (kids == null) continue;
                ArrayList<TreeDocumentFile> audioKids = new ArrayList<>();
                int callNamed = 0;
                ArrayList<String> samples = new ArrayList<>(3);
                for (TreeDocumentFile child : kids) {
                    if ("vnd.android.document/directory".equals(DocumentColumns.queryForString(child.context, child.uri, "mime_type"))) {
                        // With the root at depth 0, directories up to depth 2 are queued, so at
                        // most three levels are listed.
                        if (item.count + 1 <= 2) {
                            String cn = child.getName();
                            if (cn != null) queue.add(new TypedEntry(child, item.label + "/" + cn, item.count + 1));
                        }
                    } else {
                        String cn = child.getName();
                        if (cn != null && hasAudioExtension(cn) && DocumentColumns.queryForLong(child.context, child.uri, "_size") >= 8192) {
                            audioKids.add(child);
                            if (samples.size() < 3) samples.add(cn);
                            if (isCallName(cn)) callNamed++;
                        }
                    }
                }
                if (audioKids.isEmpty()) continue;
                // Confidence is computed per directory from its own direct audio children and its
                // reconstructed label path, so the same hint lists apply as on the filesystem.
                String conf = confidenceOf(item.label, new FolderStats(audioKids.size(), callNamed, samples));
                boolean strong = conf != null && conf.equals("strong");
                for (TreeDocumentFile f : audioKids) {
                    // Hitting the shared 600 cap ends the whole SAF pass, across all trees.
                    if (out.size() >= 600) break safWalk;
                    // At most 2000 audio files per tree are examined.
                    if (visited++ >= 2000) continue queueLoop;
                    String cn = f.getName();
                    // Files with no name or modified before the window are skipped; they have
                    // already counted toward the 2000 limit.
                    if (cn == null || DocumentColumns.queryForLong(f.context, f.uri, "last_modified") < filterMs) continue;
                    String path = item.label + "/" + cn;
                    // The key normally comes from the label path; the document URI is used only
                    // when that path is blank.
                    String key = normalizedPathOr(path, f.uri.toString());
                    if (out.containsKey(key)) continue;

                    long durMs = 0;
                    // SAF has its own probe cap of 150, separate from the cached-folder cap.
                    if (afdProbes < 150) {
                        MediaMetadataRetriever retriever = null;
                        try {
                            retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(ctx, f.uri);
                            String raw = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            durMs = raw != null ? Long.parseLong(raw) : 0;
                        } catch (Exception e) {
                            // Unreadable or unparsable durations count as 0.
                            durMs = 0;
                        } finally {
                            if (retriever != null) {
                                try { retriever.release(); } catch (Exception e) { }
                            }
                        }
                        afdProbes++;
                    }
                    // Uses the same acceptance rule as the cached-folder pass, with strong taken
                    // from this directory's confidence.
                    if (strong || (durMs > 5000 && isCallName(cn))) {
                        out.put(key, MapsKt.mapOf(
                                new Pair<>("id", f.uri.toString()),
                                new Pair<>("uri", f.uri.toString()),
                                new Pair<>("path", path),
                                new Pair<>("name", cn),
                                new Pair<>("sizeBytes", DocumentColumns.queryForLong(f.context, f.uri, "_size")),
                                new Pair<>("dateModifiedMs", DocumentColumns.queryForLong(f.context, f.uri, "last_modified")),
                                new Pair<>("durationMs", durMs),
                                new Pair<>("matchedBy", "saf"),
                                new Pair<>("source", "saf")));
                    }
                }
            }
        }

        List<Map> sorted = new ArrayList<>(out.values());
        // Newest first. Every source stores dateModifiedMs in milliseconds, so the values compare
        // directly.
        Collections.sort(sorted, (a, bItem) -> Long.compare(((Number) bItem.get("dateModifiedMs")).longValue(),
                ((Number) a.get("dateModifiedMs")).longValue()));
        // Returns at most 300 of the up to 600 entries collected.
        return new ArrayList<>(sorted.subList(0, Math.min(300, sorted.size())));
    }

    // ---- helpers ----

    // Empty or whitespace-only.
    private static boolean isBlank(String s) {
        // isSpaceChar also catches no-break spaces, which isWhitespace does not. An empty string
        // returns true.
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) return false;
        }
        return true;
    }

    // Strips leading and trailing '/' characters.
    private static String trimSlashes(String s) {
        // For example, "//a/b/" becomes "a/b", and a string of only slashes becomes "".
        int start = 0, end = s.length();
        while (start < end && s.charAt(start) == '/') start++;
        while (end > start && s.charAt(end - 1) == '/') end--;
        return s.substring(start, end);
    }

    // Query a MediaStore collection, apply the recording filter, add to `out`.
    public static void queryAudioRows(Context ctx, Uri collection, String[] cols,
            long sinceSec, String extraSelection, String source, LinkedHashMap<String, Map> out) {
        // DATE_MODIFIED is in seconds, matching sinceSec. Ordering newest first makes the 600 cap
        // keep the newest rows.
        String sel = MediaStore.MediaColumns.DATE_MODIFIED + " > ?";
        if (extraSelection != null) sel += " AND " + extraSelection;
        Cursor cursor = null;
        try {
            cursor = ctx.getContentResolver().query(collection, cols, sel,
                    new String[]{ String.valueOf(sinceSec) }, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (Exception e) { }
        if (cursor == null) return;
        // try-with-resources closes the cursor on every exit path.
        try (Cursor c = cursor) {
            int idIdx = c.getColumnIndex(MediaStore.MediaColumns._ID);
            int nameIdx = c.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            int sizeIdx = c.getColumnIndex(MediaStore.MediaColumns.SIZE);
            int dateIdx = c.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
            int mimeIdx = c.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
            int dataIdx = c.getColumnIndex(MediaStore.MediaColumns.DATA);
            // On Files queries before Q, the duration column is not requested, so the index is -1
            // and the duration becomes 0.
            int durIdx = c.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int relIdx = c.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH);
            // The 600 cap counts entries from earlier queries too, so later volumes and
            // collections may add nothing.
            while (c.moveToNext() && out.size() < 600) {
                String path = dataIdx >= 0 ? c.getString(dataIdx) : null;
                String rel = relIdx >= 0 ? c.getString(relIdx) : null;
                String name = nameIdx >= 0 ? c.getString(nameIdx) : null;
                if ((name == null || isBlank(name)) && path != null && !isBlank(path)) {
                    // When the display name is missing, the last segment of DATA is used instead.
                    name = path.substring(path.lastIndexOf('/') + 1);
                }
                long size = sizeIdx >= 0 ? c.getLong(sizeIdx) : 0;
                // A size of 0 or less means unknown and passes. Only sizes from 1 to 8191 are
                // dropped.
                if (size >= 1 && size < 8192) continue;
                String mime = mimeIdx >= 0 ? c.getString(mimeIdx) : null;
                // Files rows are re-checked against the values actually read: the mime type must
                // be audio, or the possibly derived name must have an audio extension.
                if (source.equals("files")
                        && !((mime != null && mime.startsWith("audio/"))
                        || hasAudioExtension(name == null ? "" : name))) continue;
                long dur = durIdx >= 0 ? c.getLong(durIdx) : 0;

                String matchedBy = classifyMatch(path, rel, name, mime, dur);
                if (matchedBy == null) continue;

                long id = idIdx >= 0 ? c.getLong(idIdx) : 0;
                // The content URI is built from the queried collection and the row id; the id
                // falls back to 0 when the column is absent.
                String uri = ContentUris.withAppendedId(collection, id).toString();
                // The key is the lowercase DATA path, or the content URI when DATA is null or
                // blank.
                String key = normalizedPathOr(path, uri);
                if (out.containsKey(key)) continue;
                out.put(key, MapsKt.mapOf(
                        new Pair<>("id", (path == null || isBlank(path)) ? uri : path),
                        new Pair<>("uri", uri),
                        new Pair<>("path", path),
                        new Pair<>("name", name),
                        new Pair<>("sizeBytes", size),
                        new Pair<>("dateModifiedMs", dateIdx >= 0 ? c.getLong(dateIdx) * 1000 : 0L),
                        new Pair<>("durationMs", dur),
                        new Pair<>("matchedBy", matchedBy),
                        new Pair<>("source", source)));
            }
        }
    }

    // ---- SAF folder sources ----
    // Stored as a JSON array of tree URIs in shared preferences.

    public static void saveSafTrees(Context ctx, ArrayList<String> uris) {
        // Replaces the whole stored list and keeps the caller's order.
        JSONArray arr = new JSONArray();
        for (String x : uris) arr.put(x);
        ctx.getSharedPreferences("bsoft_recording_scan", Context.MODE_PRIVATE).edit()
                .putString("saf_trees", arr.toString()).apply();
    }

    public static List<String> loadSafTrees(Context ctx) {
        String raw = ctx.getSharedPreferences("bsoft_recording_scan", Context.MODE_PRIVATE)
                .getString("saf_trees", null);
        if (raw != null) {
            try {
                JSONArray arr = new JSONArray(raw);
                ArrayList<String> out = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    String x = arr.optString(i);
                    // Blank or missing array entries are dropped rather than kept as strings.
                    if (isBlank(x)) x = null;
                    if (x != null) out.add(x);
                }
                // Malformed JSON falls through to the empty list.
                return out;
            } catch (Exception e) { }
        }
        return Collections.emptyList();
    }

    public static List<FolderConfidence> loadCachedFolders(Context ctx) {
        String raw = ctx.getSharedPreferences("bsoft_recording_scan", Context.MODE_PRIVATE)
                .getString("folders", null);
        if (raw != null) {
            try {
                JSONArray arr = new JSONArray(raw);
                ArrayList<FolderConfidence> out = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.optJSONObject(i);
                    FolderConfidence loc = null;
                    if (o != null) {
                        String path = o.optString("path");
                        if (path != null && !isBlank(path)) {
                            // A missing confidence defaults to "likely", which in listRecordings
                            // means files must also pass the duration and name test.
                            loc = new FolderConfidence(path, o.optString("confidence", "likely"));
                        }
                    }
                    if (loc != null) out.add(loc);
                }
                return out;
            } catch (Exception e) { }
        }
        return Collections.emptyList();
    }

    /**
     * Returns one entry per stored tree, giving its display path, whether it is readable, and a
     * preview count with samples.
     */
    public static ArrayList<Map<String, Object>> describeSafTrees(Context ctx) {
        List<String> trees = loadSafTrees(ctx);
        ArrayList<Map<String, Object>> out = new ArrayList<>(trees.size());
        for (String treeStr : trees) {
            Uri tree = null;
            try { tree = Uri.parse(treeStr); } catch (Exception e) { }
            TreeDocumentFile root = null;
            if (tree != null) {
                try {
                    String docId = DocumentsContract.getTreeDocumentId(tree);
                    if (DocumentsContract.isDocumentUri(ctx, tree)) {
                        docId = DocumentsContract.getDocumentId(tree);
                    }
                    root = new TreeDocumentFile(ctx, DocumentsContract.buildDocumentUriUsingTree(tree, docId));
                } catch (Exception e) { }
            }
            // If the URI cannot be parsed, the raw stored string is shown as the path.
            String path = tree != null ? treeUriToPath(tree) : treeStr;
            boolean available = root != null
                    && root.context.checkCallingOrSelfUriPermission(root.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    == PackageManager.PERMISSION_GRANTED
                    && !TextUtils.isEmpty(DocumentColumns.queryForString(root.context, root.uri, "mime_type"));
            FolderStats stats = null;
            if (available) {
                int fileCount = 0, callNamed = 0;
                ArrayList<String> samples = new ArrayList<>(3);
                // Shallow probe: top-level plus two levels; cheap preview.
                ArrayDeque<TypedEntry> queue = new ArrayDeque<>();
                queue.add(new TypedEntry(root, path, 0));
                // The 2000 limit is checked only between directories, so the directory being
                // scanned finishes and fileCount can end above 2000.
                while (!queue.isEmpty() && fileCount < 2000) {
                    TypedEntry item = queue.poll();
                    if (item == null) break;
                    TreeDocumentFile[] kids = null;
                    try { kids = item.handle.listFiles(); } catch (Exception e) { }
                    if (kids == null) continue;
                    for (TreeDocumentFile child : kids) {
                        if ("vnd.android.document/directory".equals(DocumentColumns.queryForString(child.context, child.uri, "mime_type"))) {
                            if (item.count + 1 <= 2) {
                                String cn = child.getName();
                                if (cn != null) queue.add(new TypedEntry(child, item.label + "/" + cn, item.count + 1));
                            }
                        } else {
                            String cn = child.getName();
                            if (cn != null && hasAudioExtension(cn) && DocumentColumns.queryForLong(child.context, child.uri, "_size") >= 8192) {
                                fileCount++;
                                if (samples.size() < 3) samples.add(cn);
                                if (isCallName(cn)) callNamed++;
                            }
                        }
                    }
                }
                stats = new FolderStats(fileCount, callNamed, samples);
            }
            // Unlike listRecordings, the counts here cover the whole tree rather than a single
            // directory, and are scored against the root's path.
            String confidence = stats != null ? confidenceOf(path, stats) : null;
            out.add(MapsKt.mapOf(
                    new Pair<>("uri", treeStr),
                    new Pair<>("path", path),
                    new Pair<>("available", stats != null),
                    new Pair<>("fileCount", stats != null ? stats.fileCount : 0),
                    new Pair<String, Object>("samples", stats != null ? stats.samples : Collections.emptyList()),
                    new Pair<>("confidence", confidence != null ? confidence : "likely")));
        }
        return out;
    }

    public static String treeUriToPath(Uri tree) {
        String docId = null;
        try { docId = DocumentsContract.getTreeDocumentId(tree); } catch (Exception e) { }
        if (docId == null) return tree.toString();
        // Splits only at the first colon. For example, "primary:Music/Rec" gives
        // "/storage/emulated/0/Music/Rec", and "1234-ABCD:" gives "/storage/1234-ABCD".
        String[] split = docId.split(":", 2);
        String vol = split.length > 0 ? split[0] : null;
        if (vol == null) vol = "";
        String rel = split.length > 1 ? split[1] : null;
        rel = trimSlashes(rel != null ? rel : "");
        // An empty volume, as in ":foo", falls back to the raw URI string.
        if (vol.isEmpty()) return tree.toString();
        String base = vol.equalsIgnoreCase("primary") ? "/storage/emulated/0" : ("/storage/" + vol);
        return rel.isEmpty() ? base : (base + "/" + rel);
    }
}
