/*
 * Answers Flutter method-channel calls for a call-recording feature. Each instance serves one
 * channel, and the constructor's kind chooses which method names it accepts: SIM numbers;
 * recording discovery, playback and permissions; saving to Downloads; or the app's own captured
 * files and recorder settings. Slow work such as scanning and reading bytes runs on new threads
 * that get a main-looper Handler along with the Result, while quick calls answer inline. Shared
 * state lives on the MainActivity: the AudioPlayer from getAudioPlayer, the single pending
 * permission and folder-picker Result slots, and the bsoft_call_recorder preferences. A name that a
 * kind does not recognise gets notImplemented.
 */
package app.recording;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import ltd.bsoft.crm.CallRecorderService;
import ltd.bsoft.crm.MainActivity;


import app.fragment.ActionTask;

import app.recording.RecordingsTask;

/**
 * Keeps no per-call state of its own. Every branch reads and writes through the activity, so
 * several instances built over the same activity share one player, the pending slots and the
 * preferences.
 */
public final class CallRecordingHandler implements MethodChannel.MethodCallHandler {
    /**
     * Picks the method set: 0 answers simNumbers, 1 the recording, playback and permission calls,
     * 2 saveToDownloads, and any other value the captured-recording and recorder-settings calls.
     */
    public final int kind;
    /**
     * Supplies the Context, the shared AudioPlayer and the pending-result fields that permission
     * and picker callbacks complete later.
     */
    public final MainActivity activity;

    public CallRecordingHandler(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                // Any other name on this channel falls through to notImplemented.
                if (Intrinsics.areEqual(methodCall.method, "simNumbers")) {
                    // The lookup runs inline on the calling thread.
                    result.success(SimNumberReader.getSimNumbers(mainActivity));
                    break;
                }
                result.notImplemented();
                break;
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                String method = methodCall.method;
                if (method != null) {
                    // Each case checks the name's hashCode and then confirms with equals. A name
                    // that matches a hash but not the string breaks out to the notImplemented
                    // below this switch.
                    switch (method.hashCode()) {
                        case -1494939600: {
                            if (!method.equals("readRecordingBytes")) {
                                break;
                            }
                            String uri = (String) methodCall.argument("uri");
                            // A null uri, or a blank one, is rejected
                            // before any permission work.
                            if (uri == null || StringsKt.isBlank(uri)) {
                                result.error("BAD_ARGS", "uri is required", null);
                                return;
                            }
                            // Access counts as granted when any of these holds: the app holds
                            // the audio-read permission (READ_MEDIA_AUDIO from SDK 33,
                            // READ_EXTERNAL_STORAGE below), all-files access is held, or at least
                            // one SAF folder is saved. Unlike getRecordings, this branch never
                            // asks for permission.
                            if (ContextCompat.checkSelfPermission(mainActivity, Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && !RecordingScanner.hasStorageAccess(mainActivity) && RecordingScanner.loadSafTrees(mainActivity).isEmpty()) {
                                result.error("PERMISSION_DENIED", "Audio-files permission denied", null);
                                return;
                            }
                            // The read runs off the main thread. The main-looper Handler travels
                            // with the Result so the task can post its answer on the thread
                            // Flutter expects.
                            new Thread(new DispatchRunnable(uri, mainActivity, new Handler(Looper.getMainLooper()), result, 0)).start();
                            return;
                        }
                        case -1003888996: {
                            if (!method.equals("openPackage")) {
                                break;
                            }
                            String packageName = (String) methodCall.argument("package");
                            // A missing package name is looked up as an empty string. A null
                            // launch intent answers false rather than an error.
                            Intent launchIntentForPackage = mainActivity.getPackageManager().getLaunchIntentForPackage(packageName != null ? packageName : "");
                            if (launchIntentForPackage != null) {
                                mainActivity.startActivity(launchIntentForPackage);
                                result.success(Boolean.TRUE);
                                return;
                            }
                            result.success(Boolean.FALSE);
                            return;
                        }
                        case -586877795: {
                            if (!method.equals("discoverRecordingFolders")) {
                                break;
                            }
                            Boolean forceArg = (Boolean) methodCall.argument("force");
                            // force defaults to false and maxAgeHours to 12 when absent. Any
                            // Number is accepted and truncated by longValue, so 6.9 becomes 6.
                            boolean force = forceArg != null ? forceArg.booleanValue() : false;
                            Number maxAgeArg = (Number) methodCall.argument("maxAgeHours");
                            long maxAgeHours = (maxAgeArg != null ? maxAgeArg : 12).longValue();
                            new Thread(new RecordingScanTask(mainActivity, force, maxAgeHours, new Handler(Looper.getMainLooper()), result)).start();
                            return;
                        }
                        case -178355622: {
                            if (!method.equals("addToCalendar")) {
                                break;
                            }
                            String titleArg = (String) methodCall.argument("title");
                            String title = titleArg != null ? titleArg : "";
                            String descriptionArg = (String) methodCall.argument("description");
                            String description = descriptionArg != null ? descriptionArg : "";
                            String locationArg = (String) methodCall.argument("location");
                            String location = locationArg != null ? locationArg : "";
                            Number startArg = (Number) methodCall.argument("startEpochMs");
                            // Missing start and end times become 0. The extras use the calendar
                            // insert keys, in epoch milliseconds.
                            long startMs = (startArg != null ? startArg : 0L).longValue();
                            Number endArg = (Number) methodCall.argument("endEpochMs");
                            long endMs = (endArg != null ? endArg : 0L).longValue();
                            Intent calendarIntent = new Intent("android.intent.action.INSERT").setData(CalendarContract.Events.CONTENT_URI).putExtra("title", title).putExtra("description", description).putExtra("eventLocation", location).putExtra("beginTime", startMs).putExtra("endTime", endMs);
                            // The answer says whether some activity accepted the insert screen,
                            // not whether the user saved the event. ActivityNotFoundException, on
                            // a device with no calendar app, yields false.
                            boolean started = false;
                            try {
                                mainActivity.startActivity(calendarIntent);
                                started = true;
                            } catch (ActivityNotFoundException ignored) {
                            }
                            result.success(Boolean.valueOf(started));
                            return;
                        }
                        case 107609666: {
                            if (!method.equals("removeSafFolder")) {
                                break;
                            }
                            String uri = (String) methodCall.argument("uri");
                            if (uri == null || StringsKt.isBlank(uri)) {
                                result.error("BAD_ARGS", "uri is required", null);
                                return;
                            }
                            try {
                                // Releasing can fail, for example when no grant was held. That is
                                // only logged, and the stored list is still cleaned below.
                                mainActivity.getContentResolver().releasePersistableUriPermission(Uri.parse(uri), 1);
                            } catch (Exception e) {
                                Log.w("RecordingScan", "release grant failed: " + e.getMessage());
                            }
                            Context applicationContext = mainActivity.getApplicationContext();
                            // The list is rebuilt without every entry equal to uri and saved back.
                            // A uri not in the list leaves storage untouched and answers false.
                            // Example: saved [A, B, A] with uri A saves [B] and answers true.
                            List folders = RecordingScanner.loadSafTrees(applicationContext);
                            boolean removed = false;
                            if (folders.contains(uri)) {
                                ArrayList remaining = new ArrayList();
                                Iterator iterator = folders.iterator();
                                while (iterator.hasNext()) {
                                    Object next = iterator.next();
                                    if (!Intrinsics.areEqual((String) next, uri)) {
                                        remaining.add(next);
                                    }
                                }
                                RecordingScanner.saveSafTrees(applicationContext, remaining);
                                removed = true;
                            }
                            result.success(Boolean.valueOf(removed));
                            return;
                        }
                        case 162638347: {
                            if (!method.equals("listSafFolders")) {
                                break;
                            }
                            // ActionTask kind 2 does the listing on its own thread and can answer
                            // through the main-looper Handler.
                            new Thread(new ActionTask(mainActivity, new Handler(Looper.getMainLooper()), result, 2)).start();
                            return;
                        }
                        case 188071978: {
                            if (!method.equals("audioPlay")) {
                                break;
                            }
                            String url = (String) methodCall.argument("url");
                            if (url == null || StringsKt.isBlank(url)) {
                                result.error("BAD_ARGS", "url is required", null);
                                return;
                            }
                            // The recorder object is shared across calls, so this call replaces
                            // whatever was loaded or playing before.
                            AudioPlayer audioPlayer = mainActivity.getAudioPlayer();
                            Map headers = (Map) methodCall.argument("headers");
                            // Guards against answering the Flutter call twice.
                            Ref.BooleanRef answered = new Ref.BooleanRef();
                            try {
                                // Releasing first frees any earlier MediaPlayer before the new one
                                // is stored in player and url.
                                audioPlayer.release();
                                MediaPlayer mediaPlayer = new MediaPlayer();
                                audioPlayer.player = mediaPlayer;
                                audioPlayer.url = url;
                                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(1).setUsage(1).build());
                                // Headers are used only when non-empty, which needs the
                                // Context-and-Uri overload of setDataSource; otherwise the plain
                                // string form is used.
                                if (headers == null || headers.isEmpty()) {
                                    mediaPlayer.setDataSource(url);
                                } else {
                                    mediaPlayer.setDataSource(audioPlayer.context, Uri.parse(url), headers);
                                }
                                // The prepared and error listeners receive the same answered flag
                                // as the catch below. The call returns before preparation
                                // finishes, so on success the Result is answered later from a
                                // listener, not here.
                                mediaPlayer.setOnPreparedListener(new PreparedListener(audioPlayer, result, answered));
                                mediaPlayer.setOnErrorListener(new ErrorListener(audioPlayer, result, answered));
                                mediaPlayer.setOnCompletionListener(new CompletionListener(audioPlayer));
                                mediaPlayer.prepareAsync();
                                return;
                            } catch (Exception e) {
                                // On a synchronous failure, such as a bad data source, the
                                // half-built player is released. PLAYBACK_FAILED is sent unless
                                // answered is already set.
                                audioPlayer.release();
                                if (answered.element) {
                                    return;
                                }
                                answered.element = true;
                                String message = e.getMessage();
                                if (message == null) {
                                    message = "Could not play recording";
                                }
                                result.error("PLAYBACK_FAILED", message, null);
                                return;
                            }
                        }
                        case 188154734: {
                            if (!method.equals("audioSeek")) {
                                break;
                            }
                            Number positionArg = (Number) methodCall.argument("positionMs");
                            // A missing position seeks to 0, and a fractional Number is truncated
                            // by intValue.
                            int positionMs = (positionArg != null ? positionArg : 0).intValue();
                            AudioPlayer audioPlayer = mainActivity.getAudioPlayer();
                            try {
                                MediaPlayer mediaPlayer = audioPlayer.player;
                                // Seeking needs a stored player with playing set; otherwise the
                                // answer is NOT_PREPARED.
                                if (mediaPlayer != null && audioPlayer.playing) {
                                    int duration = mediaPlayer.getDuration();
                                    // getDuration can return -1 when the length is unknown, so a
                                    // negative duration is passed to coerceIn as 0. Example:
                                    // positionMs 90000 with duration -1 is coerced into 0..0.
                                    mediaPlayer.seekTo(RangesKt.coerceIn(positionMs, 0, duration >= 0 ? duration : 0));
                                    // The status reports isPlaying as it is after the seek, so
                                    // seeking while paused stays paused.
                                    result.success(audioPlayer.status(mediaPlayer.isPlaying()));
                                    return;
                                }
                                result.error("NOT_PREPARED", "Nothing loaded to seek", null);
                                return;
                            } catch (Exception e) {
                                String message = e.getMessage();
                                if (message == null) {
                                    message = "Could not seek";
                                }
                                result.error("PLAYBACK_FAILED", message, null);
                                return;
                            }
                        }
                        case 188169464: {
                            if (!method.equals("audioStop")) {
                                break;
                            }
                            AudioPlayer audioPlayer = mainActivity.getAudioPlayer();
                            // Stop releases the player and reports a non-playing status even when
                            // nothing was loaded.
                            audioPlayer.release();
                            result.success(audioPlayer.status(false));
                            return;
                        }
                        case 399873955: {
                            if (!method.equals("audioResume")) {
                                break;
                            }
                            AudioPlayer audioPlayer = mainActivity.getAudioPlayer();
                            try {
                                MediaPlayer mediaPlayer = audioPlayer.player;
                                // Same readiness test as seek: a released or never-loaded player
                                // answers NOT_PREPARED.
                                if (mediaPlayer != null && audioPlayer.playing) {
                                    mediaPlayer.start();
                                    result.success(audioPlayer.status(true));
                                    return;
                                }
                                result.error("NOT_PREPARED", "Nothing loaded to resume", null);
                                return;
                            } catch (Exception e) {
                                String message = e.getMessage();
                                if (message == null) {
                                    message = "Could not resume";
                                }
                                result.error("PLAYBACK_FAILED", message, null);
                                return;
                            }
                        }
                        case 437778584: {
                            if (!method.equals("getRecordings")) {
                                break;
                            }
                            Number sinceArg = (Number) methodCall.argument("sinceEpochMs");
                            long sinceMs = (sinceArg != null ? sinceArg : 0L).longValue();
                            Boolean requestArg = (Boolean) methodCall.argument("requestPermission");
                            // sinceEpochMs defaults to 0 and requestPermission to true, so a bare
                            // call prompts the user when access is missing.
                            boolean requestPermission = requestArg != null ? requestArg.booleanValue() : true;
                            int sdk = Build.VERSION.SDK_INT;
                            // Same three-way access test as readRecordingBytes. If any route gives
                            // access, RecordingsTask runs on a new thread with sinceMs.
                            if (ContextCompat.checkSelfPermission(mainActivity, sdk >= 33 ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED || RecordingScanner.hasStorageAccess(mainActivity) || !RecordingScanner.loadSafTrees(mainActivity).isEmpty()) {
                                new Thread(new RecordingsTask(mainActivity, sinceMs, new Handler(Looper.getMainLooper()), result)).start();
                                return;
                            }
                            // A caller passing requestPermission false gets an error instead of a
                            // prompt.
                            if (!requestPermission) {
                                result.error("PERMISSION_DENIED", "Audio-files permission not granted", null);
                                return;
                            }
                            // pendingPermissionResult is one slot shared with getCallLogs, so only
                            // one permission prompt can wait at a time across both methods.
                            if (mainActivity.pendingPermissionResult != null) {
                                result.error("BUSY", "A permission request is already in progress", null);
                                return;
                            }
                            // The Result, the since time and the method name are parked on the
                            // activity before the request is made. Request code 4712 comes back in
                            // the activity's permission result, so the parked call can be resumed
                            // with its original arguments.
                            mainActivity.pendingPermissionResult = result;
                            mainActivity.recordingsSince = sinceMs;
                            mainActivity.pendingPermissionMethod = "getRecordings";
                            ActivityCompat.requestPermissions(mainActivity, new String[]{sdk >= 33 ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE"}, 4712);
                            return;
                        }
                        case 467685150: {
                            if (!method.equals("isPackageInstalled")) {
                                break;
                            }
                            String packageName = (String) methodCall.argument("package");
                            // A null package becomes an empty string. getPackageInfo throws when
                            // the package is not found, and that is read as not installed.
                            if (packageName == null) {
                                packageName = "";
                            }
                            boolean installed = false;
                            try {
                                mainActivity.getPackageManager().getPackageInfo(packageName, 0);
                                installed = true;
                            } catch (Exception ignored) {
                            }
                            result.success(Boolean.valueOf(installed));
                            return;
                        }
                        case 1534955456: {
                            if (!method.equals("audioPause")) {
                                break;
                            }
                            AudioPlayer audioPlayer = mainActivity.getAudioPlayer();
                            try {
                                MediaPlayer mediaPlayer = audioPlayer.player;
                                // Pausing does nothing when nothing is playing. Unlike seek and
                                // resume, this answers success with a non-playing status instead
                                // of NOT_PREPARED.
                                if (mediaPlayer != null && audioPlayer.playing && mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                }
                                result.success(audioPlayer.status(false));
                                return;
                            } catch (Exception e) {
                                String message = e.getMessage();
                                if (message == null) {
                                    message = "Could not pause";
                                }
                                result.error("PLAYBACK_FAILED", message, null);
                                return;
                            }
                        }
                        case 1538272859: {
                            if (!method.equals("audioState")) {
                                break;
                            }
                            AudioPlayer audioPlayer = mainActivity.getAudioPlayer();
                            MediaPlayer mediaPlayer = audioPlayer.player;
                            boolean isPlaying = false;
                            // isPlaying may throw IllegalStateException on a player in a bad
                            // state. That is read as not playing, so a state query does not error.
                            if (mediaPlayer != null) {
                                try {
                                    if (audioPlayer.playing && mediaPlayer.isPlaying()) {
                                        isPlaying = true;
                                    }
                                } catch (IllegalStateException ignored) {
                                }
                            }
                            result.success(audioPlayer.status(isPlaying));
                            return;
                        }
                        case 1571786441: {
                            if (!method.equals("requestAllFilesAccess")) {
                                break;
                            }
                            boolean requested;
                            // When access is already held, this answers true at once without
                            // opening anything. Otherwise true means a settings screen or prompt
                            // was launched, not that access was granted.
                            if (!RecordingScanner.hasStorageAccess(mainActivity)) {
                                // From SDK 30, the per-app settings screen is tried first with a
                                // package: URI, then the general all-files screen if that cannot
                                // launch. The answer is false only if both fail to start.
                                if (Build.VERSION.SDK_INT >= 30) {
                                    Uri uri = Uri.parse("package:" + mainActivity.getPackageName());
                                    Intent settingsIntent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri);
                                    try {
                                        mainActivity.startActivity(settingsIntent);
                                        requested = true;
                                    } catch (Exception e) {
                                        try {
                                            mainActivity.startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"));
                                            requested = true;
                                        } catch (Exception e2) {
                                            Log.w("RecordingScan", "no all-files settings screen: " + e2.getMessage());
                                            requested = false;
                                        }
                                    }
                                } else {
                                    try {
                                        // Below SDK 30, a READ_EXTERNAL_STORAGE prompt is raised
                                        // with request code 4713 instead of a settings screen.
                                        ActivityCompat.requestPermissions(mainActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 4713);
                                        requested = true;
                                    } catch (Exception e) {
                                        Log.w("RecordingScan", "storage request failed: " + e.getMessage());
                                        requested = false;
                                    }
                                }
                            } else {
                                requested = true;
                            }
                            result.success(Boolean.valueOf(requested));
                            return;
                        }
                        case 1905037987: {
                            if (!method.equals("getCallLogs")) {
                                break;
                            }
                            Number sinceArg = (Number) methodCall.argument("sinceEpochMs");
                            long sinceMs = (sinceArg != null ? sinceArg : 0L).longValue();
                            Boolean newestFirstArg = (Boolean) methodCall.argument("newestFirst");
                            boolean newestFirst = newestFirstArg != null ? newestFirstArg.booleanValue() : false;
                            Boolean requestArg = (Boolean) methodCall.argument("requestPermission");
                            // Defaults: sinceEpochMs 0, newestFirst false, requestPermission true.
                            boolean requestPermission = requestArg != null ? requestArg.booleanValue() : true;
                            // If READ_CALL_LOG is granted, the query starts on a new
                            // thread right away.
                            if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.READ_CALL_LOG") == PackageManager.PERMISSION_GRANTED) {
                                new Thread(new RecordingScanTask(mainActivity, sinceMs, newestFirst, new Handler(Looper.getMainLooper()), result)).start();
                                return;
                            }
                            if (!requestPermission) {
                                result.error("PERMISSION_DENIED", "READ_CALL_LOG permission not granted", null);
                                return;
                            }
                            if (mainActivity.pendingPermissionResult != null) {
                                result.error("BUSY", "A call-log permission request is already in progress", null);
                                return;
                            }
                            // Same parked-request scheme as getRecordings, with newestFirst also
                            // stored and request code 4711, so the permission callback can resume
                            // this call with the same arguments.
                            mainActivity.pendingPermissionResult = result;
                            mainActivity.recordingsSince = sinceMs;
                            mainActivity.newestFirst = newestFirst;
                            mainActivity.pendingPermissionMethod = "getCallLogs";
                            ActivityCompat.requestPermissions(mainActivity, new String[]{"android.permission.READ_CALL_LOG"}, 4711);
                            return;
                        }
                        case 2075639700: {
                            if (!method.equals("hasAllFilesAccess")) {
                                break;
                            }
                            // Reports the current state only; it opens nothing.
                            result.success(Boolean.valueOf(RecordingScanner.hasStorageAccess(mainActivity)));
                            return;
                        }
                        case 2135056222: {
                            if (!method.equals("pickRecordingFolder")) {
                                break;
                            }
                            // pendingFolderResult holds at most one open picker, and a second call
                            // while it is set answers BUSY.
                            if (mainActivity.pendingActivityResult != null) {
                                result.error("BUSY", "A folder picker is already open", null);
                                return;
                            }
                            // Read access plus a persistable grant for the chosen tree.
                            Intent pickerIntent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE").addFlags(65);
                            // The starting-folder hint uses DocumentsContract.EXTRA_INITIAL_URI,
                            // which exists from SDK 26. Older devices get the picker with no
                            // starting location.
                            if (Build.VERSION.SDK_INT >= 26) {
                                String manufacturer = Build.MANUFACTURER;
                                if (manufacturer == null) {
                                    manufacturer = "";
                                }
                                // The manufacturer is lower-cased with Locale.ROOT, so matching
                                // does not depend on the device language.
                                String lowerCase = manufacturer.toLowerCase(Locale.ROOT);
                                Collection vendorFolders = CollectionsKt.emptyList();
                                // When no listed manufacturer matches, vendorFolders stays
                                // empty and only the common folders are tried.
                                if (StringsKt.contains(lowerCase, "samsung", false)) {
                                    vendorFolders = CollectionsKt.listOf(new String[]{"Recordings/Call", "Call"});
                                } else if (StringsKt.contains(lowerCase, "xiaomi", false) || StringsKt.contains(lowerCase, "redmi", false) || StringsKt.contains(lowerCase, "poco", false)) {
                                    vendorFolders = CollectionsKt.listOf(new String[]{"MIUI/sound_recorder/call_rec", "Recordings/Call"});
                                } else if (StringsKt.contains(lowerCase, "vivo", false) || StringsKt.contains(lowerCase, "iqoo", false)) {
                                    vendorFolders = CollectionsKt.listOf(new String[]{"Recordings/Record/Call", "Record/Call"});
                                } else if (StringsKt.contains(lowerCase, "oppo", false) || StringsKt.contains(lowerCase, "realme", false) || StringsKt.contains(lowerCase, "oneplus", false)) {
                                    vendorFolders = CollectionsKt.listOf(new String[]{"Music/Recordings/Call Recordings", "Recordings/Call Recordings", "Record/PhoneRecord"});
                                } else if (StringsKt.contains(lowerCase, "motorola", false) || StringsKt.contains(lowerCase, "nokia", false)) {
                                    vendorFolders = CollectionsKt.listOf(new String[]{"Recordings/Call recordings", "Recordings"});
                                }
                                Collection commonFolders = CollectionsKt.listOf(new String[]{"Recordings/Call", "Recordings/Call recordings", "Recordings/Call Recordings", "Call", "Recordings"});
                                ArrayList candidates = new ArrayList<>(vendorFolders.size() + commonFolders.size());
                                candidates.addAll(vendorFolders);
                                candidates.addAll(commonFolders);
                                // Common folders follow the vendor ones, and the LinkedHashSet
                                // drops repeats while keeping first-seen order. Example on a
                                // Samsung, the set holds Recordings/Call, Call, Recordings/Call
                                // recordings, Recordings/Call Recordings, Recordings.
                                List folders = CollectionsKt.toList(new LinkedHashSet<>(candidates));
                                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                                String existingFolder = null;
                                // The first candidate that exists as a directory under external
                                // storage wins. With the Samsung order above, a device where only
                                // Call exists starts at Call.
                                Iterator iterator = folders.iterator();
                                while (iterator.hasNext()) {
                                    String folder = (String) iterator.next();
                                    if (new File(externalStorageDirectory, folder).isDirectory()) {
                                        existingFolder = folder;
                                        break;
                                    }
                                }
                                // With no match, the start is the first folder of the list. A null there
                                // leaves the intent without a starting URI.
                                String initialFolder = existingFolder == null ? (String) CollectionsKt.firstOrNull(folders) : existingFolder;
                                if (initialFolder != null) {
                                    // The document id is primary: plus the relative folder, for
                                    // example primary:Recordings/Call, on the external-storage
                                    // documents provider.
                                    pickerIntent.putExtra("android.provider.extra.INITIAL_URI", DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:".concat(initialFolder)));
                                }
                            }
                            // The slot is filled before launching so the activity result for
                            // request code 4714 can find it. It is cleared if the launch throws,
                            // so later calls are not stuck on BUSY.
                            mainActivity.pendingActivityResult = result;
                            try {
                                mainActivity.startActivityForResult(pickerIntent, 4714);
                                return;
                            } catch (Exception e) {
                                mainActivity.pendingActivityResult = null;
                                String message = e.getMessage();
                                result.error("NO_PICKER", message != null ? message : "This device has no folder picker", null);
                                return;
                            }
                        }
                        default:
                            break;
                    }
                }
                result.notImplemented();
                break;
            }
            case 2: {
                MainActivity mainActivity = this.activity;
                if (Intrinsics.areEqual(methodCall.method, "saveToDownloads")) {
                    String name = (String) methodCall.argument("name");
                    if (name == null) {
                        name = "file";
                    }
                    String mime = (String) methodCall.argument("mime");
                    if (mime == null) {
                        // name defaults to file and mime to application/octet-stream; only missing
                        // bytes is an error.
                        mime = "application/octet-stream";
                    }
                    byte[] bytes = (byte[]) methodCall.argument("bytes");
                    if (bytes == null) {
                        result.error("NO_DATA", "No bytes to save", null);
                        break;
                    } else {
                        try {
                            result.success(mainActivity.saveFileToDownloads(bytes, name, mime));
                            // This break leaves the whole kind switch, so the notImplemented below
                            // runs only for other method names.
                            break;
                        } catch (Exception e) {
                            String message = e.getMessage();
                            if (message == null) {
                                // A null exception message falls back to the exception's toString,
                                // so SAVE_FAILED always carries some text.
                                message = e.toString();
                            }
                            result.error("SAVE_FAILED", message, null);
                            break;
                        }
                    }
                }
                result.notImplemented();
                break;
            }
            default: {
                MainActivity mainActivity = this.activity;
                String method = methodCall.method;
                if (method != null) {
                    // Dispatch is on the method name. A null or unknown name ends at
                    // notImplemented.
                    switch (method) {
                        case "deleteCaptured": {
                            String path = (String) methodCall.argument("path");
                            boolean deleted = false;
                            // A null path, or a blank one, answers false
                            // without touching the file system.
                            if (path != null && !StringsKt.isBlank(path)) {
                                File file = new File(path);
                                File parentFile = file.getParentFile();
                                // Only the immediate parent is compared, so a file in a subfolder
                                // is refused. Example: .../CallRecordings/a.m4a passes, but
                                // .../CallRecordings/old/a.m4a does not.
                                String parentPath = parentFile != null ? parentFile.getAbsolutePath() : null;
                                File externalFilesDir = mainActivity.getExternalFilesDir(null);
                                // Only files inside the app's own capture folder may be deleted.
                                if (Intrinsics.areEqual(parentPath, new File(externalFilesDir, "CallRecordings").getAbsolutePath())) {
                                    try {
                                        // A refused delete and any exception both leave deleted
                                        // false.
                                        deleted = file.delete();
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            result.success(Boolean.valueOf(deleted));
                            return;
                        }
                        case "readCapturedBytes": {
                            String path = (String) methodCall.argument("path");
                            byte[] bytes = null;
                            if (path != null && !StringsKt.isBlank(path)) {
                                File file = new File(path);
                                File parentFile = file.getParentFile();
                                String parentPath = parentFile != null ? parentFile.getAbsolutePath() : null;
                                File externalFilesDir = mainActivity.getExternalFilesDir(null);
                                // Same folder test as deleteCaptured, plus the path must name an
                                // existing regular file.
                                if (Intrinsics.areEqual(parentPath, new File(externalFilesDir, "CallRecordings").getAbsolutePath()) && file.exists() && file.isFile()) {
                                    try {
                                        bytes = FilesKt.readBytes(file);
                                    } catch (Exception ignored) {
                                        bytes = null;
                                    }
                                }
                            }
                            // A refused path, a missing file and a failed read all collapse
                            // to NOT_FOUND.
                            if (bytes == null) {
                                result.error("NOT_FOUND", "No such recording", null);
                                return;
                            }
                            result.success(bytes);
                            return;
                        }
                        case "listCaptured": {
                            Number sinceArg = (Number) methodCall.argument("sinceEpochMs");
                            long sinceMs = (sinceArg != null ? sinceArg : 0L).longValue();
                            File externalFilesDir = mainActivity.getExternalFilesDir(null);
                            // listFiles returns null when the folder is absent or cannot be
                            // listed; then the answer is an empty list.
                            File[] files = new File(externalFilesDir, "CallRecordings").listFiles();
                            Collection recordings = CollectionsKt.emptyList();
                            if (files != null) {
                                ArrayList list = new ArrayList();
                                recordings = list;
                                // Files are sorted on a copy with MultiComparator kind 0 before
                                // filtering, and the output keeps that order.
                                MultiComparator scoreComparator = new MultiComparator(0);
                                if (files.length != 0) {
                                    files = Arrays.copyOf(files, files.length);
                                    if (files.length > 1) {
                                        Arrays.sort(files, scoreComparator);
                                    }
                                }
                                List fileList = Arrays.asList(files);
                                Iterator iterator = fileList.iterator();
                                while (iterator.hasNext()) {
                                    File file = (File) iterator.next();
                                    // Skip stubs under 8 KiB and files older than the requested time.
                                    if (file.isFile() && file.length() >= 8192L && (sinceMs <= 0L || file.lastModified() >= sinceMs)) {
                                        Pair idPair = new Pair("id", file.getName());
                                        // uri and path carry the same absolute path, and id and
                                        // name the same file name.
                                        Pair uriPair = new Pair("uri", file.getAbsolutePath());
                                        Pair pathPair = new Pair("path", file.getAbsolutePath());
                                        Pair namePair = new Pair("name", file.getName());
                                        Pair sizePair = new Pair("sizeBytes", Long.valueOf(file.length()));
                                        Pair modifiedPair = new Pair("dateModifiedMs", Long.valueOf(file.lastModified()));
                                        long durationMs = 0L;
                                        // A metadata failure leaves durationMs at 0 rather than
                                        // dropping the entry.
                                        try {
                                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                            try {
                                                retriever.setDataSource(file.getAbsolutePath());
                                                // 9 is METADATA_KEY_DURATION
                                                String duration = retriever.extractMetadata(9);
                                                if (duration != null) {
                                                    // A non-numeric duration string also yields 0.
                                                    Long parsed = StringsKt.toLongOrNull(duration);
                                                    durationMs = parsed != null ? parsed.longValue() : 0L;
                                                }
                                            } catch (Throwable t) {
                                                // The retriever is released on both paths. A failure
                                                // is rethrown after release and then swallowed by
                                                // the outer catch, so the entry still appears with
                                                // duration 0.
                                                try {
                                                    retriever.release();
                                                } catch (Exception ignored) {
                                                }
                                                throw t;
                                            }
                                            try {
                                                retriever.release();
                                            } catch (Exception ignored) {
                                            }
                                        } catch (Exception ignored) {
                                        }
                                        Pair durationPair = new Pair("durationMs", Long.valueOf(durationMs));
                                        list.add(MapsKt.mapOf(new Pair[]{idPair, uriPair, pathPair, namePair, sizePair, modifiedPair, durationPair}));
                                    }
                                }
                            }
                            result.success(recordings);
                            return;
                        }
                        case "setForceSpeaker": {
                            Boolean enabledArg = (Boolean) methodCall.argument("enabled");
                            boolean enabled = enabledArg != null ? enabledArg.booleanValue() : false;
                            // Settings live in the private bsoft_call_recorder preferences. apply
                            // writes to disk asynchronously, so the answer can be sent before the
                            // write completes.
                            SharedPreferences.Editor editor = mainActivity.getSharedPreferences("bsoft_call_recorder", 0).edit();
                            editor.putBoolean("force_speaker", enabled);
                            // Turning force-speaker off removes last_speaker_result, so
                            // lastSpeakerResult reads not_requested again.
                            if (!enabled) {
                                editor.remove("last_speaker_result");
                            }
                            editor.apply();
                            result.success(Boolean.valueOf(enabled));
                            return;
                        }
                        case "lastSpeakerResult": {
                            // Falls back to not_requested when the key is absent.
                            String string = mainActivity.getSharedPreferences("bsoft_call_recorder", 0).getString("last_speaker_result", "not_requested");
                            if (string == null) {
                                string = "not_requested";
                            }
                            result.success(string);
                            return;
                        }
                        case "setEnabled": {
                            Boolean enabledArg = (Boolean) methodCall.argument("enabled");
                            boolean enabled = enabledArg != null ? enabledArg.booleanValue() : false;
                            // The flag is persisted first, then the recorder service gets an
                            // enable or disable action.
                            mainActivity.getSharedPreferences("bsoft_call_recorder", 0).edit().putBoolean("enabled", enabled).apply();
                            Intent intent = new Intent(mainActivity, CallRecorderService.class);
                            intent.setAction(enabled ? "ltd.bsoft.crm.CALL_REC_ENABLE" : "ltd.bsoft.crm.CALL_REC_DISABLE");
                            try {
                                // Enabling from SDK 26 uses startForegroundService, which permits
                                // the start under background limits but obliges the service to
                                // call startForeground. Disabling uses startService.
                                if (!enabled) {
                                    mainActivity.startService(intent);
                                } else if (Build.VERSION.SDK_INT >= 26) {
                                    mainActivity.startForegroundService(intent);
                                } else {
                                    mainActivity.startService(intent);
                                }
                            } catch (Exception e) {
                                // A refused start is only logged. The answer still echoes the
                                // requested value, so it does not prove the service changed state.
                                Log.w("CallRecorder", "toggle failed: " + e.getMessage());
                            }
                            result.success(Boolean.valueOf(enabled));
                            return;
                        }
                        case "isForceSpeaker": {
                            // Both getters default to false when the key has never been written.
                            result.success(Boolean.valueOf(mainActivity.getSharedPreferences("bsoft_call_recorder", 0).getBoolean("force_speaker", false)));
                            return;
                        }
                        case "isEnabled": {
                            result.success(Boolean.valueOf(mainActivity.getSharedPreferences("bsoft_call_recorder", 0).getBoolean("enabled", false)));
                            return;
                        }
                        default:
                            break;
                    }
                }
                result.notImplemented();
                break;
            }
        }
    }
}
