/*
 * Reads the phone numbers of the device's SIMs for the bsoft/sim channel.
 */
package app.recording;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SimNumberReader {
    /**
     * One map per SIM with a known number (slot, number, carrier); an empty list without the phone
     * permission or without numbers.
     */
    @SuppressLint("MissingPermission")
    public static List<Map<String, Object>> getSimNumbers(Context context) {
        ArrayList<Map<String, Object>> out = new ArrayList<>();
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_PHONE_NUMBERS" : "android.permission.READ_PHONE_STATE";
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return out;
        try {
            SubscriptionManager subscriptions = context.getSystemService(SubscriptionManager.class);
            List<SubscriptionInfo> infos = subscriptions != null ? subscriptions.getActiveSubscriptionInfoList() : null;
            if (infos != null) {
                for (SubscriptionInfo info : infos) {
                    String number = Build.VERSION.SDK_INT >= 33
                            ? subscriptions.getPhoneNumber(info.getSubscriptionId()) : info.getNumber();
                    add(out, info.getSimSlotIndex(), number, String.valueOf(info.getCarrierName()));
                }
            }
            if (out.isEmpty()) {
                TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
                if (telephony != null) add(out, 0, telephony.getLine1Number(), telephony.getNetworkOperatorName());
            }
        } catch (SecurityException e) {
            out.clear();
        }
        return out;
    }

    private static void add(List<Map<String, Object>> out, int slot, String number, String carrier) {
        if (TextUtils.isEmpty(number)) return;
        Map<String, Object> sim = new HashMap<>();
        sim.put("slot", slot);
        sim.put("number", number);
        sim.put("carrier", carrier);
        out.add(sim);
    }
}
