/*
 * Plays the Dart side of the app (the Flutter UI is not part of this build). It starts the real
 * MainActivity under Robolectric, sends method calls (-Dmethod=a,b in turn) on a channel through
 * the engine's messenger and prints each reply. Permissions named in -Dgrant are granted up front,
 * as the user would in the dialog; a permission the app asks for later is answered the same way.
 * The device's call log can be filled from a JSON file (-Dcalls) and its storage from a folder of
 * files (-Drecordings, copied to Recordings/Call); see DeviceData. -Dsim sets the SIM's number.
 *
 *   mvn -q test -Dtest=DartDriver -Dchannel=bsoft/sim -Dmethod=simNumbers [-Dargs='{"k":1}' or k=v,k2=v2]
 *       [-Dgrant=android.permission.READ_CALL_LOG,...] [-Dcalls=calls.json] [-Drecordings=folder]
 *       [-Dsim=+15550100]
 */
package dart;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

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
        for (String method : System.getProperty("method").split(",")) {
            Reply reply = call(activity, granted, System.getProperty("channel"), method, parse(System.getProperty("args", "")));
            System.out.println(reply.text);
        }
    }

    public static MainActivity start(String... granted) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(granted);
        DeviceData.mount();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sends one call and waits (at most 10 s) for the reply, answering a permission dialog. */
    public static Reply call(MainActivity activity, List<String> granted, String channel, String method, Object args)
            throws InterruptedException {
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
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (reply.text == null) Thread.sleep(50);
        }
        // The main looper runs on after the reply, as on a device.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (reply.text == null) reply.text = "no reply";
        return reply;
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
