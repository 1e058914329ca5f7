package com.minevel.aiqua.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.minevel.aiqua.sdk.notification.NotificationStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the push SDK's notification helpers (vendor code, not served): the SDK's
 * preferences, device details and the delivery checks of a payload.
 */
final class NotificationUtil {

    private NotificationUtil() {
    }

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("aiqua_sdk", Context.MODE_PRIVATE);
    }

    static void saveString(String key, String value, Context context) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    static void saveLong(String key, long value, Context context) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    static String getStringPreference(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    static boolean isOneOf(String value, String... options) {
        if (value == null) return false;
        for (String option : options) {
            if (value.equalsIgnoreCase(option)) return true;
        }
        return false;
    }

    /** This install's id, made once. */
    static String getInstallId(Context context) {
        String id = getPreferences(context).getString("installId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            saveString("installId", id, context);
        }
        return id;
    }

    static JSONObject getUserDetails(Context context) {
        JSONObject details = new JSONObject();
        try {
            details.put("installId", getInstallId(context));
            details.put("appId", context.getPackageName());
            details.put("osVersion", Build.VERSION.RELEASE);
            details.put("model", Build.MODEL);
        } catch (JSONException ignored) {
            // keys and values are never null
        }
        return details;
    }

    static JSONObject buildErrorReport(Context context, Throwable t) {
        JSONObject report = getUserDetails(context);
        try {
            report.put("error", String.valueOf(t));
            report.put("stackTrace", Log.getStackTraceString(t));
        } catch (JSONException ignored) {
            // keys are never null
        }
        return report;
    }

    static void markDisplayed(Context context, long notificationId) {
        getPreferences(context).edit().putBoolean("displayed_" + notificationId, true).apply();
    }

    static void markClicked(Context context, long notificationId) {
        getPreferences(context).edit().putBoolean("clicked_" + notificationId, true).apply();
    }

    /** BLOCK while deviceTime (ms) lies in the payload's blackoutWindow {start, end} (seconds). */
    static NotificationStatus getBlackoutStatus(JSONObject json, long deviceTime) {
        JSONObject window = json.optJSONObject("blackoutWindow");
        if (window == null) return NotificationStatus.ALLOW;
        long now = deviceTime / 1000;
        return now >= window.optLong("start", Long.MAX_VALUE) && now < window.optLong("end", Long.MIN_VALUE)
                ? NotificationStatus.BLOCK : NotificationStatus.ALLOW;
    }

    /** BLOCK once deviceTime (ms) has passed the payload's expiry (seconds). */
    static NotificationStatus getExpiryStatus(JSONObject json, long deviceTime) {
        if (json.isNull("expiry")) return NotificationStatus.ALLOW;
        return deviceTime / 1000 > json.optLong("expiry", Long.MAX_VALUE)
                ? NotificationStatus.BLOCK : NotificationStatus.ALLOW;
    }

    /** The payload's sampling letters, or null for every device. */
    static String getIdLetters(JSONObject json) {
        String letters = json.optString("idLetters", "");
        return letters.isEmpty() ? null : letters;
    }

    /** A device is in the sample when its install id starts with one of the letters. */
    static boolean matchesIdLetters(Context context, String letters) {
        return letters.toLowerCase().indexOf(getInstallId(context).charAt(0)) >= 0;
    }
}
