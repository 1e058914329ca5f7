package com.minevel.common;

/**
 * Stand-in for the push SDK's core interface (vendor code, not served): what CoreSdkManager
 * hands events to. Parameters travel as JSON text.
 */
public interface ICoreSdk {

    void logEvent(String eventName, String parameters);

    void logEventWithValueToSum(String eventName, String parameters, double valueToSum, String valueToSumCurrency);

    void flush();

    /** The geofence settings as JSON text, or null when there are none. */
    String getGeofenceConfig();
}
