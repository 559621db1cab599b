/*
 * Hosts the Flutter UI and bridges Dart calls to Android. It registers method channels on the
 * engine, answers Dart calls that were parked while a permission dialog or folder picker was open,
 * reads the call log and saves bytes into the Downloads folder. The pending fields hold Dart
 * results waiting for a system outcome. The matching Android callback clears its field before
 * replying, so a later duplicate callback finds null and returns. Background scans reply through a
 * main-looper Handler.
 */
package ltd.bsoft.crm;

import app.fragment.VoiceNoteRecorder;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.util.Log;

import app.bridge.DispatchCallback;

import app.recording.AudioPlayer;
import app.recording.AudioPlayerFactory;
import app.recording.CallRecordingHandler;
import app.recording.RecordingScanTask;
import app.recording.RecordingScanner;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.logging.AppLog;

import app.support.PluginRegistrant;

import app.recording.RecordingsTask;

public final class MainActivity extends FlutterActivity {
  public static final int DEFAULT_MODE = 0;

  /**
   * Holds the AudioPlayer returned by getAudioPlayer; onDestroy releases it.
   */
  public final Lazy lazyAudioPlayer = LazyKt.lazy(new AudioPlayerFactory(2, this));

  /**
   * Name of the Dart method that led to the permission request; onRequestPermissionsResult
   * compares it with "getRecordings" to choose the background task, then clears it.
   */
  public String pendingPermissionMethod;

  /**
   * Dart result waiting for the permission outcome; it is answered and cleared only for request
   * codes 0x1267 and 0x1268.
   */
  public MethodChannel.Result pendingPermissionResult;

  /**
   * Lower date bound handed to whichever background task runs once permission is granted.
   */
  public long recordingsSince;

  /**
   * Sort order handed only to RecordingScanTask.
   */
  public boolean newestFirst;

  /**
   * Dart result waiting for the folder picker with request code 0x126A; onDestroy answers it with
   * null if the activity ends first.
   */
  public MethodChannel.Result pendingActivityResult;

  @Override
  public final void configureFlutterEngine(FlutterEngine engine) {
    DartExecutor messenger = engine.dartExecutor;
    // Plugins are registered only when neither the cached fragment nor one found by the tag
    // "flutter_fragment" is attached, so they are skipped when an attached fragment is present.
    FlutterFragment fragment = this.cachedFragment;
    if (fragment == null) {
      fragment = (FlutterFragment) getSupportFragmentManager().findFragmentByTag("flutter_fragment");
    }
    if (fragment == null || !fragment.delegate.attached) {
      PluginRegistrant.register(engine);
    }

    // Four channels share CallRecordingHandler and are told apart by the mode argument 0 to 3;
    // voice_note instead goes through DispatchCallback wrapping a VoiceNoteRecorder on the application
    // context.
    new MethodChannel(messenger.binaryMessenger, "bsoft/sim").setMethodCallHandler(new CallRecordingHandler(this, 0));
    new MethodChannel(messenger.binaryMessenger, "bsoft/call_log").setMethodCallHandler(new CallRecordingHandler(this, 1));
    new MethodChannel(messenger.binaryMessenger, "bsoft/files").setMethodCallHandler(new CallRecordingHandler(this, 2));
    Context context = this.getApplicationContext();
    VoiceNoteRecorder voiceNoteRecorder = new VoiceNoteRecorder(context, 1);
    new MethodChannel(messenger.binaryMessenger, "bsoft/voice_note").setMethodCallHandler(new DispatchCallback(1, voiceNoteRecorder));
    new MethodChannel(messenger.binaryMessenger, "bsoft/call_recorder").setMethodCallHandler(new CallRecordingHandler(this, 3));
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Other request codes are ignored here, and with no pending result there is no caller to
    // answer.
    if (requestCode != 0x126A) return;
    MethodChannel.Result pending = this.pendingActivityResult;
    if (pending == null) return;
    this.pendingActivityResult = null;

    // A cancelled picker or missing data answers null rather than an error.
    Uri tree = (resultCode == RESULT_OK && data != null) ? data.getData() : null;
    if (tree == null) {
      pending.success(null);
      return;
    }

    try {
      ContentResolver resolver = this.getContentResolver();
      // The read grant is persisted so the folder stays readable across restarts; if that fails,
      // the call ends with NO_PERSIST and the folder is not stored.
      resolver.takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    } catch (Exception e) {
      Log.w("RecordingScan", "persist grant failed: " + e.getMessage());
      String error = e.getMessage();
      if (error == null) error = "Could not keep access to that folder";
      pending.error("NO_PERSIST", error, null);
      return;
    }

    Context appContext = this.getApplicationContext();
    String treeUri = tree.toString();
    // Remember the granted folder unless it is already stored.
    if (!StringsKt.isBlank(treeUri)) {
      List<String> trees = RecordingScanner.loadSafTrees(appContext);
      // The stored list is copied with one extra slot, e.g. stored [A] plus new B gives [A, B]; a
      // tree already stored leaves the list untouched.
      if (!trees.contains(treeUri)) {
        ArrayList<String> updated = new ArrayList<>(trees.size() + 1);
        updated.addAll(trees);
        updated.add(treeUri);
        RecordingScanner.saveSafTrees(appContext, updated);
      }
    }
    // Replies with the tree URI string and the path that RecordingScanner derives from it.
    pending.success(MapsKt.mapOf(new Pair[] {
      new Pair("uri", tree.toString()),
      new Pair("path", RecordingScanner.treeUriToPath(tree))
    }));
  }

  @Override
  public final void onDestroy() {
    this.getAudioPlayer().release();
    MethodChannel.Result pending = this.pendingActivityResult;
    if (pending != null) {
      this.pendingActivityResult = null;
      // Answering null keeps the Dart side from waiting forever; any exception from the reply is
      // ignored so teardown still reaches super.onDestroy.
      try {
        pending.success(null);
      } catch (Exception ignored) {
      }
    }
    super.onDestroy();
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode != 0x1267 && requestCode != 0x1268) return;

    MethodChannel.Result result = this.pendingPermissionResult;
    if (result == null) return;

    // The method name is read before both pending fields are cleared.
    boolean isAudio = Intrinsics.areEqual(this.pendingPermissionMethod, "getRecordings");
    this.pendingPermissionResult = null;
    this.pendingPermissionMethod = null;

    // An empty grantResults array, as for an interrupted request, counts as denial; only the first
    // permission is checked.
    if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
      result.error("PERMISSION_DENIED", requestCode == 0x1268 ? "Audio-files permission denied" : "READ_CALL_LOG permission denied", null);
      return;
    }

    long minDate = this.recordingsSince;
    // A "getRecordings" request starts RecordingsTask; any other method starts RecordingScanTask with
    // the stored sort order. Both run off the main thread and reply through a main-looper Handler.
    if (isAudio) {
      new Thread(new RecordingsTask(this, minDate, new Handler(Looper.getMainLooper()), result)).start();
    } else {
      new Thread(new RecordingScanTask(this, minDate, this.newestFirst, new Handler(Looper.getMainLooper()), result)).start();
    }
  }

  public final AudioPlayer getAudioPlayer() {
    return (AudioPlayer) this.lazyAudioPlayer.getValue();
  }

  /**
   * Returns call-log rows with a date strictly after minDate, each as a map of id, number, name,
   * type, date and duration, sorted by date as requested.
   */
  public final ArrayList<Map<String, Object>> queryCallLog(long minDate, boolean newestFirst) throws IOException {
    ArrayList<Map<String, Object>> out = new ArrayList<>();
    String[] projection = new String[] { "_id", "number", "name", "type", "date", "duration" };
    ContentResolver r = this.getContentResolver();
    String selection = "date > ?";
    String[] selectionArgs = new String[] { String.valueOf(minDate) };
    String order = newestFirst ? "date DESC" : "date ASC";
    Uri uri = CallLog.Calls.CONTENT_URI;
    Cursor cursor = r.query(uri, projection, selection, selectionArgs, order);
    // A null cursor yields an empty list.
    if (cursor == null) return out;

    try {
      // A missing column has index -1; its values then read as null for strings and 0 for numbers.
      int iId = cursor.getColumnIndex("_id");
      int iNumber = cursor.getColumnIndex("number");
      int iCachedName = cursor.getColumnIndex("name");
      int iType = cursor.getColumnIndex("type");
      int iDate = cursor.getColumnIndex("date");
      int iDuration = cursor.getColumnIndex("duration");
      while (cursor.moveToNext()) {
        // At most 2000 entries are returned.
        if (out.size() >= 2000) {
          break;
        }
        String cachedName = iCachedName >= 0 ? cursor.getString(iCachedName) : null;
        String number = iNumber >= 0 ? cursor.getString(iNumber) : null;
        String id = iId >= 0 ? cursor.getString(iId) : null;
        Pair idPair = new Pair("id", id);
        Pair numberPair = new Pair("number", number);
        Pair namePair = new Pair("name", cachedName);
        int rawType = iType >= 0 ? cursor.getInt(iType) : 0;
        int type;
        // Every type value, listed or not, passes through unchanged.
        switch (rawType) {
          case 1:
            type = 1;
            break;
          case 2:
            type = 2;
            break;
          case 3:
            type = 3;
            break;
          case 4:
            type = 4;
            break;
          case 5:
            type = 5;
            break;
          case 6:
            type = 6;
            break;
          default:
            type = rawType;
        }
        Pair typePair = new Pair("type", type);
        long date = iDate >= 0 ? cursor.getLong(iDate) : 0L;
        Pair datePair = new Pair("date", date);
        Pair durationPair = new Pair("duration",
          iDuration >= 0 ? cursor.getLong(iDuration) : 0L);
        Pair[] arr = new Pair[] { idPair, numberPair, namePair, typePair, datePair, durationPair };
        out.add(MapsKt.mapOf(arr));
      }
    } catch (Throwable e) {
      // On failure the cursor is closed with any close error suppressed and the original error
      // rethrown, so the close below runs only on success.
      try {
        throw e;
      } finally {
        CloseableKt.closeFinally(cursor, e);
      }
    }
    cursor.close();
    return out;
  }

  /**
   * Writes the bytes as fileName into the public Downloads folder and returns a display path; on
   * API 29 and up it returns null when MediaStore refuses the insert or the output stream.
   */
  public final String saveFileToDownloads(byte[] bytes, String fileName, String mimeType) throws IOException {
    String canonicalPath;
    if (Build.VERSION.SDK_INT >= 29) {
      ContentValues values = new ContentValues();
      values.put("_display_name", fileName);
      values.put("mime_type", mimeType);
      // is_pending keeps the entry hidden while the bytes are written.
      values.put("is_pending", 1);

      Context appContext = this.getApplicationContext();
      ContentResolver r = appContext.getContentResolver();
      Uri insert = r.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
      if (insert == null) {
        AppLog.warn("MediaStore refused the file");
        return null;
      }

      OutputStream fos = r.openOutputStream(insert);
      if (fos == null) {
        AppLog.warn("Could not open the file for writing");
        return null;
      }
      try {
        fos.write(bytes);
      } catch (Throwable e) {
        try {
          throw e;
        } finally {
          CloseableKt.closeFinally(fos, e);
        }
      }
      fos.close();
      // The returned path is built from fileName, not read back from MediaStore.
      canonicalPath = "Downloads/".concat(fileName);
      // Clear the pending flag so the file becomes visible to other apps.
      values.clear();
      values.put("is_pending", 0);
      r.update(insert, values, null, null);
      return canonicalPath;
    } else {
      // Before API 29 the file is written directly, and FileOutputStream replaces any file with
      // the same name.
      File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
      if (!root.exists()) root.mkdirs();
      File file = new File(root, fileName);
      FileOutputStream fileStream = new FileOutputStream(file);
      try {
        fileStream.write(bytes);
      } catch (Throwable e) {
        try {
          throw e;
        } finally {
          CloseableKt.closeFinally(fileStream, e);
        }
      }
      fileStream.close();
      canonicalPath = file.getAbsolutePath();
      return canonicalPath;
    }
  }
}
