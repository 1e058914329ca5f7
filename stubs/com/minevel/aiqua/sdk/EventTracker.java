package com.minevel.aiqua.sdk;

import android.content.Context;

import com.minevel.common.MinevelLogger;

import org.json.JSONObject;

/**
 * Stand-in for the push SDK's event tracker (vendor code, not served; its server can't be had):
 * writes the SDK's events to the log.
 */
public final class EventTracker {

    /** Set when a drip push is waiting to be shown. */
    public static boolean dripPushEnabled = false;

    private static EventTracker instance;

    private final Config config = new Config();

    private EventTracker() {
    }

    public static synchronized EventTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public void logEvent(String eventName, JSONObject parameters) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("parameters", parameters);
            event.put("time", System.currentTimeMillis());
        } catch (Exception ignored) {
            // "event" and "time" are never null
        }
        MinevelLogger.d("event: %s", event);
    }

    public void trackEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void sendUserDetails(JSONObject details) {
        logEvent("user_details", details);
    }

    public void logInteraction(JSONObject details) {
        logEvent("interaction", details);
    }

    public void logError(JSONObject report) {
        logEvent("error", report);
    }

    public static final class Config {
        public boolean getCollectLocation() {
            return true;
        }
    }
}
