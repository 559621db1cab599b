/*
 * Routes callbacks from many unrelated sources through one class: each instance pairs an integer
 * kind with a target object, and each interface method casts target to the type it needs, then
 * forwards the incoming value to it or to a static helper. Methods with several branches (accept,
 * b, d, invoke, onFailure) choose by kind, while the others ignore kind entirely. The instance's
 * own fields are final, so any state kept across calls lives in the target, such as the recorder
 * fields of the VoiceNoteRecorder used by onMethodCall. A kind paired with the wrong target type
 * fails with a ClassCastException on its first call.
 */
package app.bridge;

import app.fragment.AnimationRunner;
import app.fragment.VoiceNoteRecorder;

import a9.e1_2;

import android.content.ClipData;
import android.content.Context;
import android.location.Location;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.credentials.playservices.HiddenActivity;

import com.google_mlkit_commons.GenericModelManager;
import com.google_mlkit_commons.GenericModelManager$deleteModel$1;
import com.google_mlkit_commons.GenericModelManager$downloadModel$1;
import com.google_mlkit_text_recognition.TextRecognizer;

import i1.v0_2;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import ltd.bsoft.crm.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.x9_2;

public final class DispatchCallback implements io.flutter.plugin.common.MethodChannel.MethodCallHandler,
    w8.e_2, w8.g_2, w8.f_2, ea.o_2, hb.d_2,
    m1.u_2, i2.o_2, l1.g_2, l1.k {

    /**
     * Chooses the branch in accept, b, d, invoke and onFailure; any value not listed in a method
     * falls into that method's default branch.
     */
    public final int kind;
    /**
     * Receiver or argument of every forwarded call; its runtime type must match what the branch
     * for kind casts it to.
     */
    public final Object target;

    public DispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(long time, l1.t_2 data) {
        // Adds the target's L field as a third argument and hands all three to a static helper.
        n2.b_2.f(time, data, ((h3.n_2) this.target).L);
    }

    @Override
    public void accept(Object value) {
        switch (this.kind) {
            case 17:
                k3.i_2 owner = (k3.i_2) this.target;
                k3.b_2 sample = (k3.b_2) value;
                long time = sample.b;
                a9.j0_2 cues = sample.a;
                // Encodes the sample's c field together with its cues into the bytes stored beside
                // the sample time.
                byte[] bytesEncodedCea608Sample = gb.b_2.q(sample.c, cues);
                k3.h_2 entry = new k3.h_2(time, bytesEncodedCea608Sample);
                // Every entry is appended to owner.c, whether or not it is also forwarded below.
                owner.c.add(entry);
                long limit = owner.j;
                // Entries also go to owner.f when owner.j equals Long.MIN_VALUE + 1, which this
                // test treats as no limit, or when the sample's d field has reached the limit;
                // with j = 5000, a sample with d = 4000 is only stored, and one with d = 6000 is
                // stored and forwarded.
                if (limit == -9223372036854775807L || sample.d >= limit) {
                    owner.f(entry);
                    return;
                }
                return;
            // Any other kind passes the sample straight to the target's b method.
            default:
                ((a9.f0_2) this.target).b((k3.b_2) value);
                return;
        }
    }

    @Override
    public void b(Object value) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 3: {
                c6.e_2 owner = (c6.e_2) target;
                t8.d_2 response = (t8.d_2) value;
                // Calls h with the owner's own f field; the delivered value is only cast, not
                // passed on.
                owner.h(owner.f);
                return;
            }
            case 4:
                ((a6.g_2) target).a((Location) value);
                return;
            case 7:
                // Kinds 7, 8, 9 and 21 hand the target and the raw value to static helpers without
                // inspecting the value here.
                GenericModelManager.a((ad.b_2) target, value);
                return;
            case 8:
                GenericModelManager$deleteModel$1.a((com.google_mlkit_commons.a_2) target, value);
                return;
            case 9:
                GenericModelManager$downloadModel$1.c((com.google_mlkit_commons.a_2) target, value);
                return;
            case 21:
                TextRecognizer.c((ma.a_2) target, value);
                return;
            case 22: {
                n0.c_2 callback = (n0.c_2) target;
                // Kinds 22, 23, 24 and every unlisted kind behave identically: read the static
                // field, then pass the value unchanged to the callback.
                int unused = HiddenActivity.p;
                callback.invoke(value);
                return;
            }
            case 23: {
                n0.c_2 callback = (n0.c_2) target;
                int unused = HiddenActivity.p;
                callback.invoke(value);
                return;
            }
            case 24: {
                n0.c_2 callback = (n0.c_2) target;
                int unused = HiddenActivity.p;
                callback.invoke(value);
                return;
            }
            default: {
                n0.c_2 callback = (n0.c_2) target;
                int unused = HiddenActivity.p;
                callback.invoke(value);
                return;
            }
        }
    }

    @Override
    public e1_2 c(int index, v0_2 group, int[] values) {
        // Builds one entry per track of the group, pairing track index t with values[t], so values
        // needs at least group.a elements; for a group with three tracks the list holds entries
        // for tracks 0, 1 and 2 in that order.
        i2.k selector = (i2.k) this.target;
        a9.f0_2 usableTracksBuilder = a9.j0_2.k();
        for (int track = 0; track < group.a; track++) {
            usableTracksBuilder.b(new i2.h_2(index, group, track, selector, values[track]));
        }
        return usableTracksBuilder.f();
    }

    @Override
    public Object d() {
        int i = this.kind;
        Object value = this.target;
        switch (i) {
            case 11:
                Constructor constructor = (Constructor) value;
                Object instance = null;
                try {
                    // A null argument array counts as zero arguments, so only a no-argument
                    // constructor can succeed; on any of the three failures instance stays null if
                    // the error helper returns.
                    instance = constructor.newInstance(null);
                } catch (InstantiationException e) {
                    ub.i0_2.j("Failed to invoke constructor '", ha.c_2.b(constructor), "' with no args", e);
                } catch (InvocationTargetException e) {
                    // Reports the exception thrown inside the constructor rather than the
                    // reflective wrapper around it.
                    a0.b_2.j(
                            "Failed to invoke constructor '" + ha.c_2.b(constructor) + "' with no args",
                            e.getCause()
                    );
                } catch (IllegalAccessException e) {
                    x9_2 unused = ha.c_2.a;
                    a0.b_2.j("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
                return instance;
            default:
                Class cls = (Class) value;
                try {
                    // Other kinds treat target as a Class and delegate creation; any failure is
                    // rewrapped with the class named in the message.
                    return ea.u_2.a.a(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
        }
    }

    public boolean commitContentFromIme(a1.t_2 contentInfo, int flags, Bundle bundle) {
        n.t_2 view = (n.t_2) this.target;
        // Permission is requested and the content info attached to the extras only on API 25 and
        // later when the lowest flag bit is set; a failed request logs and returns false before
        // anything is committed.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((l0.g_2) contentInfo.o).e();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((l0.g_2) contentInfo.o).a();
            // The extras are copied so the caller's bundle is never modified; a null bundle gets a
            // new empty one.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        Object impl = contentInfo.o;
        l0.g_2 info = (l0.g_2) impl;
        // The clip carries the content's description and a single item built from its d() value.
        ClipData clipData = new ClipData(info.getDescription(), new ClipData.Item(info.d()));
        j0.d_2 builder;
        // API 31 and later use the platform-backed builder; older versions fill the compatibility
        // builder's fields directly, with the same source value 2 on both paths.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new j0.c_2(clipData, 2);
        } else {
            j0.e_2 compatBuilder = new j0.e_2(0);
            builder = compatBuilder;
            compatBuilder.b = clipData;
            compatBuilder.c = 2;
        }
        builder.d(((l0.g_2) impl).i());
        builder.setExtras(bundle);
        // Success is signalled by a null return from the helper; any non-null result makes the
        // commit report false.
        if (j0.k0_2.g(view, builder.build()) == null) {
            return true;
        }
        return false;
    }

    @Override
    public void i(Object reply) {
        ub.b0_2 channel = (ub.b0_2) this.target;
        // Stays false when the reply is null, lacks a boolean handled key, or cannot be read, so
        // the channel is answered in every case.
        boolean handled = false;
        if (reply != null) {
            try {
                handled = ((JSONObject) reply).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((e1.b_2) channel.o).c(handled);
    }

    @Override
    public void invoke(Object value) {
        switch (this.kind) {
            // Here target is the payload and value the receiver: kind 26 calls e, kind 27 calls r,
            // kind 28 calls t, and every other kind calls e with the R field reached through
            // payload.a.
            case 26: {
                i1.d0_2 payload = (i1.d0_2) this.target;
                ((i1.m0_2) value).e(payload);
                return;
            }
            case 27: {
                i1.e_2 payload = (i1.e_2) this.target;
                ((i1.m0_2) value).r(payload);
                return;
            }
            case 28: {
                k1.c_2 payload = (k1.c_2) this.target;
                ((i1.m0_2) value).t(payload);
                return;
            }
            default: {
                p1.z_2 payload = (p1.z_2) this.target;
                ((i1.m0_2) value).e(payload.a.R);
                return;
            }
        }
    }

    @Override
    public void onComplete(w8.i_2 task) {
        io.flutter.plugin.common.MethodChannel.Result result = (io.flutter.plugin.common.MethodChannel.Result) ((q7.i_2) this.target).o;
        // A failed task and a null result yield the same error code and message, both taken from
        // AnimationRunner with argument 3.
        if (!task.f()) {
            result.error(AnimationRunner.h(3), AnimationRunner.g(3), null);
            return;
        }
        t8.d_2 response = (t8.d_2) task.e();
        if (response == null) {
            result.error(AnimationRunner.h(3), AnimationRunner.g(3), null);
            return;
        }
        t8.f_2 serviceSettings = response.a.o;
        // Reports true only when the settings exist and either n or o is set; missing settings
        // report false, not an error.
        result.success(Boolean.valueOf((serviceSettings != null && serviceSettings.n) || (serviceSettings != null && serviceSettings.o)));
    }

    @Override
    public void onFailure(Exception exc) {
        switch (this.kind) {
            case 5:
                a6.g_2 listener = (a6.g_2) this.target;
                Log.e("Geolocator", "Error trying to get last the last known GPS location");
                // Kind 5 logs and reports error code 2 to the location listener; every other kind
                // forwards the exception to GenericModelManager.b with target as its callback.
                listener.onError(2);
                return;
            default:
                GenericModelManager.b((GenericModelManager.CheckModelIsDownloadedCallback) this.target, exc);
                return;
        }
    }

    @Override
    public void onMethodCall(io.flutter.plugin.common.MethodCall call, io.flutter.plugin.common.MethodChannel.Result result) {
        VoiceNoteRecorder state = (VoiceNoteRecorder) this.target;
        int i = MainActivity.DEFAULT_MODE;

        // A null method name, or any name other than start, stop and cancel, is answered with
        // notImplemented.
        String method = call.method;
        Map map = null;
        if (method != null) {
            switch (method) {
                case "start": {
                    Context context = (Context) state.context;
                    MediaRecorder previous = (MediaRecorder) state.recorder;
                    // Any earlier recording is stopped, released and its file deleted first, so at
                    // most one recorder is held in the state; errors from stop are ignored because
                    // the recorder is released either way.
                    if (previous != null) {
                        try {
                            previous.stop();
                        } catch (Exception ignored) {
                        }
                        previous.release();
                        File previousFile = (File) state.outputFile;
                        if (previousFile != null) previousFile.delete();
                        state.recorder = null;
                        state.outputFile = null;
                    }

                    // The OGG output format exists only from API 29, so newer devices record Opus
                    // at 48000 Hz into .ogg and older ones AAC at 44100 Hz into .m4a; both use
                    // 32000 bit/s mono.
                    boolean ogg = Build.VERSION.SDK_INT >= 29;
                    state.mimeType = ogg ? "audio/ogg" : "audio/mp4";

                    File dir = context.getCacheDir();
                    String ext = ogg ? "ogg" : "m4a";
                    // The millisecond timestamp gives each start a fresh file name in the cache
                    // directory unless two starts fall in the same millisecond.
                    File file = new File(dir, "voice-note-" + System.currentTimeMillis() + "." + ext);

                    MediaRecorder recorder;
                    if (Build.VERSION.SDK_INT >= 31) {
                        // API 31 and later build the recorder from the context; older versions use
                        // the no-argument constructor.
                        recorder = new MediaRecorder(context);
                    } else {
                        recorder = new MediaRecorder();
                    }
                    boolean ok;
                    // State is recorded only after the setters, prepare and start all succeed; on
                    // failure the recorder is released, the file removed and false returned,
                    // leaving the state empty from the cleanup above.
                    try {
                        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        if (ogg) {
                            recorder.setOutputFormat(MediaRecorder.OutputFormat.OGG);
                            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.OPUS);
                            recorder.setAudioSamplingRate(48000);
                        } else {
                            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                            recorder.setAudioSamplingRate(44100);
                        }
                        recorder.setAudioEncodingBitRate(32000);
                        recorder.setAudioChannels(1);
                        recorder.setOutputFile(file.getAbsolutePath());
                        recorder.prepare();
                        recorder.start();
                        state.recorder = recorder;
                        state.outputFile = file;
                        ok = true;
                    } catch (Exception e) {
                        recorder.release();
                        file.delete();
                        ok = false;
                    }
                    result.success(ok);
                    return;
                }
                case "stop": {
                    MediaRecorder active = (MediaRecorder) state.recorder;
                    if (active != null) {
                        File recording = (File) state.outputFile;
                        // The state is cleared before stopping, so a failing stop still leaves no
                        // recorder behind for the next call.
                        state.recorder = null;
                        state.outputFile = null;
                        try {
                            active.stop();
                            active.release();
                            // A map with path and mime is returned only when the file holds data;
                            // no active recorder, an empty file or a failed stop all return null.
                            if (recording != null && recording.length() > 0) {
                                map = MapsKt.mapOf(new Pair[] {
                                        new Pair("path", recording.getAbsolutePath()),
                                        new Pair("mime", state.mimeType)
                                });
                            }
                        } catch (Exception e) {
                            // On failure the recorder is released and the partial file deleted.
                            active.release();
                            if (recording != null) recording.delete();
                        }
                    }
                    result.success(map);
                    return;
                }
                case "cancel": {
                    MediaRecorder active = (MediaRecorder) state.recorder;
                    // Cancelling with nothing recording still answers true; otherwise stop errors
                    // are ignored and both the recorder and its file are discarded.
                    if (active != null) {
                        try {
                            active.stop();
                        } catch (Exception ignored) {
                        }
                        active.release();
                        File pendingFile = (File) state.outputFile;
                        if (pendingFile != null) pendingFile.delete();
                        state.recorder = null;
                        state.outputFile = null;
                    }
                    result.success(true);
                    return;
                }
            }
        }
        result.notImplemented();
    }
}
