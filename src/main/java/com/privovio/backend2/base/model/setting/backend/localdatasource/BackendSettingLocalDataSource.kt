/*
 * Stores the backend setting in the SharedPreferences it is given. Each property reads its own key
 * on every get and writes it with apply() on every set. Because apply() updates the in-memory
 * preferences at once, a read right after a set already sees the new value.
 */
package com.privovio.backend2.base.model.setting.backend.localdatasource

import android.content.SharedPreferences

/**
 * Keeps the backend setting (app id, client id, global domain) across launches.
 */
class BackendSettingLocalDataSource(
    private val preferences: SharedPreferences
) {
    /**
     * Reads 0 when no app id has been stored yet.
     */
    var appId: Int
        get() = preferences.getInt(KEY_APP_ID, 0)
        set(value) = preferences.edit().putInt(KEY_APP_ID, value).apply()

    /**
     * Reads an empty string when no client id has been stored, so callers never get null.
     */
    var clientId: String
        get() = preferences.getString(KEY_CLIENT_ID, null).orEmpty()
        set(value) = preferences.edit().putString(KEY_CLIENT_ID, value).apply()

    /**
     * null until a domain was set.
     */
    var domainUrl: String?
        get() = preferences.getString(KEY_DOMAIN_URL, null)
        set(value) = preferences.edit().putString(KEY_DOMAIN_URL, value).apply()

    /**
     * FILE_NAME is public so the preferences file can be opened under that name, while the keys
     * stay private to these properties.
     */
    companion object {
        const val FILE_NAME = "backend2_setting"
        private const val KEY_APP_ID = "app_id"
        private const val KEY_CLIENT_ID = "client_id"
        private const val KEY_DOMAIN_URL = "domain_url"
    }
}
