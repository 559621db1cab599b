/*
 * Plays the Dart side of the app (the Flutter UI is not part of this build). It starts the real
 * MainActivity under Robolectric, sends method calls (-Dmethod=a,b in turn) on a channel through
 * the engine's messenger and prints each reply. Permissions named in -Dgrant are granted up front,
 * as the user would in the dialog; a permission the app asks for later is answered the same way.
 * The device's call log can be filled from a JSON file (-Dcalls) and its storage from a folder of
 * files (-Drecordings, copied to Recordings/Call); see DeviceData. -Dsim sets the SIM's number.
 * The folder picker is answered with the storage folder -Dpick names, or cancelled without it.
 * -Dbytes sends a file's bytes as the "bytes" argument. Each service the app starts is created and
 * started as Android would; with -Dcall the phone then goes through one call of that many seconds.
 *
 *   mvn -q test -Dtest=DartDriver -Dchannel=bsoft/sim -Dmethod=simNumbers [-Dargs='{"k":1}' or k=v,k2=v2]
 *       [-Dgrant=android.permission.READ_CALL_LOG,...] [-Dcalls=calls.json] [-Drecordings=folder]
 *       [-Dsim=+15550100] [-Dpick=Recordings/Call] [-Dbytes=file] [-Dcall=3]
 */
package dart;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.telephony.TelephonyManager;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ltd.bsoft.crm.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public final class DartDriver {
    /** What came back on the Dart side: "success: …", "error: CODE message" or "notImplemented". */
    public static final class Reply implements MethodChannel.Result {
        public String text;
        public Object value;

        @Override
        public void success(Object result) {
            value = result;
            text = "success: " + show(result);
        }

        @Override
        public void error(String code, String message, Object details) {
            text = "error: " + code + " " + message;
        }

        @Override
        public void notImplemented() {
            text = "notImplemented";
        }
    }

    @Test
    public void run() throws Exception {
        String grant = System.getProperty("grant", "");
        List<String> granted = grant.isEmpty() ? List.of() : Arrays.asList(grant.split(","));
        MainActivity activity = start(granted.toArray(new String[0]));
        if (System.getProperty("calls") != null) {
            DeviceData.seedCalls(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getProperty("calls")))));
        }
        if (System.getProperty("sim") != null) {
            Shadows.shadowOf(activity.getSystemService(android.telephony.TelephonyManager.class)).setLine1Number(System.getProperty("sim"));
        }
        if (System.getProperty("recordings") != null) {
            DeviceData.seedFiles(new java.io.File(System.getProperty("recordings")), "Recordings/Call");
        }
        Object args = parse(System.getProperty("args", ""));
        if (System.getProperty("bytes") != null) {
            if (args == null) args = new HashMap<String, Object>();
            ((Map<String, Object>) args).put("bytes", java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getProperty("bytes"))));
        }
        for (String method : System.getProperty("method").split(",")) {
            Reply reply = call(activity, granted, System.getProperty("channel"), method, args);
            System.out.println(reply.text);
        }
    }

    /** The storage folder the user picks in the folder picker (-Dpick); null cancels it. */
    public static String pick;
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;

    public static MainActivity start(String... granted) {
        pick = System.getProperty("pick");
        services.clear();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(granted);
        DeviceData.mount();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sends one call and waits (at most 10 s) for the reply, answering a permission dialog. */
    public static Reply call(MainActivity activity, List<String> granted, String channel, String method, Object args)
            throws Exception {
        Reply reply = new Reply();
        ShadowActivity shadow = Shadows.shadowOf((Activity) activity);
        ShadowActivity.PermissionsRequest answered = shadow.getLastRequestedPermission();
        activity.engine.dartExecutor.binaryMessenger.send(channel, new MethodCall(method, args), reply);
        for (int i = 0; i < 200 && reply.text == null; i++) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                int[] results = new int[request.requestedPermissions.length];
                for (int p = 0; p < results.length; p++) {
                    boolean yes = granted.contains(request.requestedPermissions[p]);
                    if (yes) Shadows.shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions[p]);
                    results[p] = yes ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                }
                // The system closes the dialog before it answers.
                ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
            ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
            if (picker != null) {
                // The system picker answers as the user would: the folder -Dpick names, with read access, or cancelled.
                Uri tree = pick == null ? null : DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:" + pick);
                shadow.receiveResult(picker.intent, tree == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, tree == null ? null
                        : new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (reply.text == null) Thread.sleep(50);
        }
        // The main looper runs on after the reply, as on a device.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (reply.text == null) reply.text = "no reply";
        if (startServices(activity) && Integer.getInteger("call", 0) > 0) phoneCall(Integer.getInteger("call"));
        return reply;
    }

    /** Creates each service the app started and starts it with its intent; one that stops itself is destroyed. */
    private static boolean startServices(MainActivity activity) throws Exception {
        boolean started = false;
        for (Intent intent; (intent = Shadows.shadowOf(activity).getNextStartedService()) != null; started = true) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
            }
            ServiceController<? extends Service> service = services.get(name).withIntent(intent).startCommand(0, ++startId);
            if (Shadows.shadowOf(service.get()).isStoppedBySelf()) services.remove(name).destroy();
        }
        return started;
    }

    /** The phone goes off-hook, the call lasts that many seconds, and the phone goes idle again. */
    public static void phoneCall(int seconds) {
        setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        setCallState(TelephonyManager.CALL_STATE_IDLE);
    }

    /** Each running service hears the phone's new call state. */
    private static void setCallState(int state) {
        for (ServiceController<? extends Service> service : services.values()) {
            Shadows.shadowOf(service.get().getSystemService(TelephonyManager.class)).setCallState(state);
        }
    }

    /** JSON object, or k=v pairs split by commas (true/false and numbers are typed). */
    public static Object parse(String args) throws Exception {
        if (args.isEmpty()) return null;
        if (args.startsWith("{")) return fromJson(new JSONObject(args));
        Map<String, Object> map = new HashMap<>();
        for (String pair : args.split(",")) {
            String[] kv = pair.split("=", 2);
            String v = kv[1];
            Object value = v.equals("true") || v.equals("false") ? Boolean.valueOf(v)
                    : v.matches("-?\\d+") ? (Object) Long.valueOf(v) : v;
            map.put(kv[0], value);
        }
        return map;
    }

    private static Object fromJson(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            Object[] items = new Object[((JSONArray) json).length()];
            for (int i = 0; i < items.length; i++) items[i] = fromJson(((JSONArray) json).get(i));
            return Arrays.asList(items);
        }
        return json == JSONObject.NULL ? null : json;
    }

    private static String show(Object value) {
        return value instanceof byte[] ? "bytes(" + ((byte[]) value).length + ")" : String.valueOf(value);
    }
}
