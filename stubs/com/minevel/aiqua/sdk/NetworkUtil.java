/*
 * Two static lookups: getNetworkType reads the active network from ConnectivityManager and maps a
 * mobile subtype to a generation label, so an LTE or NR link gives "4g"; getLocationDetails packs
 * LocationProvider's newest fix into a JSON object.
 */
package com.minevel.aiqua.sdk;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.minevel.aiqua.sdk.location.LocationProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the push SDK's network and location helpers (vendor code, not served).
 */
final class NetworkUtil {

    private NetworkUtil() {
    }

    /** "wifi", "4g", "3g", "2g" or "unknown"; null without a connection. */
    @SuppressWarnings("deprecation")
    static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return null;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return "unknown";
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return "4g";
            default:
                return "unknown";
        }
    }

    /** The last known position as {"lat", "lng"}, or null when not asked for or not known. */
    static JSONObject getLocationDetails(LocationProvider provider, boolean collect) throws JSONException {
        if (!collect) return null;
        Location location = provider.getLastLocation();
        if (location == null) return null;
        JSONObject json = new JSONObject();
        json.put("lat", location.getLatitude());
        json.put("lng", location.getLongitude());
        return json;
    }
}
