package com.minevel.common.remoteconfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the push SDK's geofence settings (vendor code, not served): the settings object as
 * the SDK's remote config gives it.
 */
public class GeofenceConfig {

    public final JSONObject values;

    public GeofenceConfig() {
        this(new JSONObject());
    }

    private GeofenceConfig(JSONObject values) {
        this.values = values;
    }

    /** null for null or empty text; throws on text that is no JSON object. */
    public static GeofenceConfig fromJSON(String json) throws JSONException {
        if (json == null || json.isEmpty()) return null;
        return new GeofenceConfig(new JSONObject(json));
    }
}
