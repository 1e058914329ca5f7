package com.quantumgraph.sdk;

import android.app.Application;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.minevel.aiqua.sdk.EventTracker;
import com.minevel.common.CoreSdkManager;
import com.minevel.common.ICoreSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QGraph/AIQUA SDK entry point (not served; its server can't be had): events,
 * user id and user parameters go to the SDK's EventTracker. initializeSdk also hands this core to
 * CoreSdkManager, which passes on the events logged before it.
 */
public final class QG implements ICoreSdk {

    private static QG instance;

    private final Context context;

    private QG(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized QG getInstance(Context context) {
        if (instance == null) {
            instance = new QG(context);
        }
        return instance;
    }

    public static void initializeSdk(Application application, String appId, String senderId) {
        CoreSdkManager.Companion.get().updateCoreSdk(getInstance(application));
    }

    public void logEvent(String eventName) {
        logEvent(eventName, (JSONObject) null);
    }

    public void logEvent(String eventName, JSONObject parameters) {
        EventTracker.getInstance(context).logEvent(eventName, parameters);
    }

    public void setUserId(String userId) {
        logEvent("user_id", wrap("userId", userId));
    }

    public void setCustomUserParameter(String key, Object value) {
        logEvent("user_parameter", wrap(key, value));
    }

    /** Web pages in the view can log events through window.QG.logEvent(name, json). */
    public void addJavaScriptInterface(WebView webView) {
        webView.addJavascriptInterface(this, "QG");
    }

    private static JSONObject wrap(String key, Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value == null ? JSONObject.NULL : JSONObject.wrap(value));
        } catch (JSONException ignored) {
            // the key is never null
        }
        return json;
    }

    @Override
    @JavascriptInterface
    public void logEvent(String eventName, String parameters) {
        try {
            logEvent(eventName, parameters == null ? (JSONObject) null : new JSONObject(parameters));
        } catch (JSONException e) {
            logEvent(eventName, wrap("parameters", parameters));
        }
    }

    @Override
    public void logEventWithValueToSum(String eventName, String parameters, double valueToSum, String valueToSumCurrency) {
        JSONObject json;
        try {
            json = parameters == null ? new JSONObject() : new JSONObject(parameters);
            json.put("valueToSum", valueToSum);
            json.put("valueToSumCurrency", valueToSumCurrency);
        } catch (JSONException e) {
            json = wrap("parameters", parameters);
        }
        logEvent(eventName, json);
    }

    @Override
    public void flush() {
        // events are written as they come
    }

    @Override
    public String getGeofenceConfig() {
        return null;
    }
}
