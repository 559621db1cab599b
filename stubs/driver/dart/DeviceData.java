/*
 * Stand-in for the device's own data, which Robolectric leaves empty: shared storage (an external
 * directory), a call-log provider on a SQLite table, MediaStore's Downloads collection writing into
 * storage's Download folder, a microphone whose recordings hold the silence heard, and seeding from
 * input files.
 */
package dart;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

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

    /** MediaStore's Downloads: each inserted file is created in shared storage's Download folder. */
    public static final class MediaProvider extends ContentProvider {
        private static File file(Uri uri) {
            return new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS),
                    uri.getLastPathSegment());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri item = uri.buildUpon().appendPath(values.getAsString("_display_name")).build();
            try {
                file(item).getParentFile().mkdirs();
                file(item).createNewFile();
            } catch (IOException e) {
                return null;
            }
            return item;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return file(uri).delete() ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return file(uri).exists() ? 1 : 0;
        }
    }

    /**
     * The microphone and encoder (named in robolectric.properties): a recording's file holds the
     * silence heard, at the bit rate set (128 kbit/s when none is).
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        private long startedMs;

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
            int bitRate = getAudioEncodingBitRate() > 0 ? getAudioEncodingBitRate() : 128000;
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

    /** Mounts shared storage and the call log; returns the storage root. */
    public static File mount() {
        File storage = ShadowEnvironment.addExternalDir("emulated-0");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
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
