/*
 * Records calls into getExternalFilesDir(null)/CallRecordings while the call recorder is enabled.
 * The enable action starts it in the foreground and listens to the call state: off-hook starts a
 * recording (with the speaker on when force_speaker is set, the outcome kept in
 * last_speaker_result), idle stops it. The disable action stops the service.
 */
package ltd.bsoft.crm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;

public final class CallRecorderService extends Service {
    private final PhoneStateListener callListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                startRecording();
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                stopRecording();
            }
        }
    };
    private boolean listening;
    private MediaRecorder recorder;
    private File outputFile;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (!"ltd.bsoft.crm.CALL_REC_ENABLE".equals(action) || !prefs().getBoolean("enabled", false)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("call_recorder", "Call recorder", NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, "call_recorder")
                    .setSmallIcon(android.R.drawable.ic_btn_speak_now)
                    .setContentTitle("Call recorder is on").build());
        }
        if (!listening) {
            getSystemService(TelephonyManager.class).listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
            listening = true;
        }
        return START_STICKY;
    }

    private SharedPreferences prefs() {
        return getSharedPreferences("bsoft_call_recorder", 0);
    }

    private void startRecording() {
        if (recorder != null) return;
        if (prefs().getBoolean("force_speaker", false)) {
            AudioManager audio = getSystemService(AudioManager.class);
            audio.setSpeakerphoneOn(true);
            prefs().edit().putString("last_speaker_result", audio.isSpeakerphoneOn() ? "on" : "refused").apply();
        }
        File dir = new File(getExternalFilesDir(null), "CallRecordings");
        dir.mkdirs();
        File file = new File(dir, "call-" + System.currentTimeMillis() + ".m4a");
        MediaRecorder next = Build.VERSION.SDK_INT >= 31 ? new MediaRecorder(this) : new MediaRecorder();
        try {
            next.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
            next.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            next.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            next.setOutputFile(file.getAbsolutePath());
            next.prepare();
            next.start();
            recorder = next;
            outputFile = file;
        } catch (Exception e) {
            Log.w("CallRecorder", "record failed: " + e.getMessage());
            next.release();
            file.delete();
        }
    }

    private void stopRecording() {
        MediaRecorder active = recorder;
        if (active == null) return;
        recorder = null;
        try {
            active.stop();
        } catch (Exception e) {
            // A call too short to hold audio leaves an unusable file.
            if (outputFile != null) outputFile.delete();
        }
        active.release();
        outputFile = null;
    }

    @Override
    public void onDestroy() {
        if (listening) {
            getSystemService(TelephonyManager.class).listen(callListener, PhoneStateListener.LISTEN_NONE);
            listening = false;
        }
        stopRecording();
        super.onDestroy();
    }
}
