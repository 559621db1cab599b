/*
 * Stand-in for the device's own data, which Robolectric leaves empty: shared storage (an external
 * directory mounted as the primary volume), a call-log provider on a SQLite table, MediaStore's
 * Audio, Files and Downloads collections over storage, the external-storage documents provider, a
 * microphone whose recordings hold the silence heard, a media decoder that plays them and reads
 * their durations, and seeding from input files.
 */
package dart;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.provider.CallLog;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.util.DataSource;

public final class DeviceData {
    /** The device's call log: one table, queried as the provider is. */
    public static final class CallLogProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, type INTEGER,"
                    + " date INTEGER, duration INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("calls", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("calls", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("calls", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("calls", values, selection, args);
        }
    }

    /**
     * MediaStore on one table of shared storage's files, brought up to date from storage when queried:
     * the Audio, Files and Downloads collections, with each inserted file created in the Download
     * folder. Files that other apps made are listed only while READ_MEDIA_AUDIO is granted.
     */
    public static final class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        private File file(Uri uri) {
            try (Cursor row = db.query("files", new String[] {"_data"}, "_id = ?", new String[] {uri.getLastPathSegment()},
                    null, null, null)) {
                return new File(row.moveToFirst() ? row.getString(0) : "");
            }
        }

        private void scan(File dir) {
            File[] children = dir.listFiles();
            if (children == null) return;
            for (File file : children) {
                if (file.isDirectory()) {
                    scan(file);
                    continue;
                }
                ContentValues row = new ContentValues();
                row.put("_display_name", file.getName());
                row.put("relative_path", Environment.getExternalStorageDirectory().toPath().relativize(dir.toPath()) + "/");
                row.put("_size", file.length());
                row.put("date_modified", file.lastModified() / 1000);
                row.put("duration", durationMs(file.length()));
                row.put("mime_type", mimeType(file.getName()));
                if (db.update("files", row, "_data = ?", new String[] {file.getAbsolutePath()}) == 0) {
                    row.put("_data", file.getAbsolutePath());
                    db.insert("files", null, row);
                }
            }
        }

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT,"
                    + " relative_path TEXT, _size INTEGER, date_modified INTEGER, duration INTEGER, mime_type TEXT,"
                    + " is_pending INTEGER, owner_package_name TEXT)");
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File file = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS),
                    values.getAsString("_display_name"));
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                return null;
            }
            ContentValues row = new ContentValues(values);
            row.put("_data", file.getAbsolutePath());
            row.put("owner_package_name", getContext().getPackageName());
            return ContentUris.withAppendedId(uri, db.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_REPLACE));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        /** Queries a collection: content://media/VOLUME/audio/media, …/file or …/downloads. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            scan(Environment.getExternalStorageDirectory());
            String collection = uri.getPathSegments().get(1);
            List<String> values = new ArrayList<>(args == null ? List.of() : Arrays.asList(args));
            if (collection.equals("audio")) {
                selection = DatabaseUtils.concatenateWhere(selection, "mime_type LIKE ?");
                values.add("audio/%");
            } else if (collection.equals("downloads")) {
                selection = DatabaseUtils.concatenateWhere(selection, "relative_path = ?");
                values.add(Environment.DIRECTORY_DOWNLOADS + "/");
            }
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                selection = DatabaseUtils.concatenateWhere(selection, "owner_package_name = ?");
                values.add(getContext().getPackageName());
            }
            return db.query("files", projection, selection, values.toArray(new String[0]), null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            file(uri).delete();
            return db.delete("files", "_id = ?", new String[] {uri.getLastPathSegment()});
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("files", values, "_id = ?", new String[] {uri.getLastPathSegment()});
        }
    }

    /**
     * The external-storage documents provider over shared storage, document ids "primary:" and a
     * relative path: a document's row, a folder's children (…/children) and a document's content.
     */
    public static final class StorageDocuments extends ContentProvider {
        private static File file(String documentId) {
            return new File(Environment.getExternalStorageDirectory(), documentId.substring(documentId.indexOf(':') + 1));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String id = DocumentsContract.getDocumentId(uri);
            boolean children = uri.getLastPathSegment().equals("children");
            String[] names = children ? file(id).list() : new String[] {null};
            for (String name : names == null ? new String[0] : names) {
                String documentId = name == null ? id : id.endsWith(":") ? id + name : id + "/" + name;
                File file = file(documentId);
                cursor.newRow().add("document_id", documentId).add("_display_name", file.getName()).add("_size", file.length())
                        .add("last_modified", file.lastModified())
                        .add("mime_type", file.isDirectory() ? Document.MIME_TYPE_DIR : mimeType(file.getName()));
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The microphone and encoder (named in robolectric.properties): a recording's file holds the
     * silence heard, at the bit rate set (BIT_RATE when none is). Without RECORD_AUDIO granted it
     * refuses the audio source, as on a device.
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        private long startedMs;

        @Implementation
        @Override
        protected void setAudioSource(int source) {
            if (RuntimeEnvironment.getApplication().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) throw new RuntimeException("setAudioSource failed.");
            super.setAudioSource(source);
        }

        @Implementation
        @Override
        protected void start() {
            super.start();
            startedMs = SystemClock.uptimeMillis();
            write(0);
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            int bitRate = getAudioEncodingBitRate() > 0 ? getAudioEncodingBitRate() : BIT_RATE;
            write(Math.max(1, bitRate / 8 * (SystemClock.uptimeMillis() - startedMs) / 1000));
        }

        private void write(long bytes) {
            try {
                Files.write(new File(getOutputPath()).toPath(), new byte[(int) bytes]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The media decoder behind MediaPlayer (named in robolectric.properties): a file that exists
     * plays for as long as it lasts at BIT_RATE; one that can't be opened fails as on a device.
     */
    @Implements(MediaPlayer.class)
    public static class Decoder extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void setDataSource(String path) throws IOException {
            File file = new File(Uri.parse(path).getPath());
            new FileInputStream(file).close();
            addMediaInfo(DataSource.toDataSource(path), new MediaInfo((int) durationMs(file.length()), 0));
            super.setDataSource(path);
        }
    }

    /**
     * The same decoder behind MediaMetadataRetriever (named in robolectric.properties): the duration
     * of a file, or of a content URI opened through the resolver, at BIT_RATE; one that can't be
     * opened fails with IllegalArgumentException, as on a device.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            File file = new File(path);
            if (!file.isFile()) throw new IllegalArgumentException("setDataSource failed: " + path);
            addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs(file.length())));
            super.setDataSource(path);
        }

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri) {
            try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r")) {
                addMetadata(DataSource.toDataSource(context, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs(fd.getStatSize())));
            } catch (IOException | RuntimeException e) {
                throw new IllegalArgumentException(e);
            }
            super.setDataSource(context, uri);
        }
    }

    /** The bit rate the microphone records at when none is set, and the decoder reads files at. */
    public static final int BIT_RATE = 128000;

    static long durationMs(long bytes) {
        return bytes * 8000 / BIT_RATE;
    }

    static String mimeType(String name) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
    }

    /**
     * Mounts shared storage as the primary volume, with its media and documents providers, and the
     * call log; all-files access then follows the MANAGE_EXTERNAL_STORAGE grant. Returns the storage root.
     */
    public static File mount() {
        Application app = RuntimeEnvironment.getApplication();
        File storage = ShadowEnvironment.addExternalDir("emulated-0");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        Shadows.shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "emulated;0", storage, "Internal shared storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build());
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(StorageDocuments.class, "com.android.externalstorage.documents");
        return storage;
    }

    /** Adds the rows of a JSON array of objects (number, name, type, date, duration) to the call log. */
    public static void seedCalls(String json) throws Exception {
        JSONArray rows = new JSONArray(json);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            ContentValues values = new ContentValues();
            for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, String.valueOf(row.get(key)));
            }
            RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
        }
    }

    /** Copies each file of a folder into a folder of shared storage, such as "Recordings/Call". */
    public static File seedFiles(File from, String folder) throws Exception {
        File to = new File(Environment.getExternalStorageDirectory(), folder);
        to.mkdirs();
        for (File file : from.listFiles()) {
            if (file.isFile()) Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return to;
    }
}
