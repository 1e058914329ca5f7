package com.minevel.aiqua.sdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the push SDK's store of first-run payloads (vendor code, not served), in the SDK's
 * preferences.
 */
final class FirstRunStore {

    private FirstRunStore() {
    }

    static void store(Context context, JSONObject json) {
        NotificationUtil.saveString("fr_" + json.optLong("notificationId"), json.toString(), context);
    }

    static boolean isPresenting(Context context, long notificationId, long rno) {
        return NotificationUtil.getBooleanPreference(context, "presenting_" + notificationId + "_" + rno, false);
    }

    static void markPresenting(Context context, long notificationId, long rno) {
        NotificationUtil.getPreferences(context).edit().putBoolean("presenting_" + notificationId + "_" + rno, true).apply();
    }
}
