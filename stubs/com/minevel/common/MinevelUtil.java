package com.minevel.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the push SDK's helpers (vendor code, not served).
 */
public final class MinevelUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MinevelUtil() {
    }

    /** Runs now on the main thread, else posts to it. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** The bundle's entries as JSON values; an absent bundle gives an empty object. */
    public static JSONObject bundleToJson(Bundle bundle) throws JSONException {
        JSONObject json = new JSONObject();
        if (bundle == null) return json;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            json.put(key, value instanceof Bundle ? bundleToJson((Bundle) value) : JSONObject.wrap(value));
        }
        return json;
    }
}
