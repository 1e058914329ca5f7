/*
 * Extensions that read Firebase Remote Config values by a RemoteConfigKey's name. Some are typed
 * directly by the SDK, and some are parsed from the string value with a fallback.
 */
package com.privovio.findingbroker.firebase.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.publicfeature.datacenter.model.remoconfig.key.RemoteConfigKey

fun FirebaseRemoteConfig.getString(key: RemoteConfigKey): String {
    return getString(key.name)
}

fun FirebaseRemoteConfig.getBoolean(key: RemoteConfigKey): Boolean {
    return getBoolean(key.name)
}

/**
 * Only exact "true" or "false" parse, so "1" yields defaultValue. A one-argument call resolves to
 * the overload above, so this default applies only when passed explicitly.
 */
fun FirebaseRemoteConfig.getBoolean(key: RemoteConfigKey, defaultValue: Boolean = false): Boolean {
    return getString(key.name).toBooleanStrictOrNull() ?: defaultValue
}

fun FirebaseRemoteConfig.getDouble(key: RemoteConfigKey): Double {
    return getDouble(key.name)
}

/**
 * A string such as "1.5" or "abc" gives null.
 */
fun FirebaseRemoteConfig.getIntOrNull(key: RemoteConfigKey): Int? {
    return getString(key.name).toIntOrNull()
}

/**
 * "abc" yields defaultValue, which is 0 unless given.
 */
fun FirebaseRemoteConfig.getInt(key: RemoteConfigKey, defaultValue: Int = 0): Int {
    val result = getIntOrNull(key)
    return result ?: defaultValue
}

fun FirebaseRemoteConfig.getLong(key: RemoteConfigKey): Long {
    return getLong(key.name)
}
