/*
 * Persists the member's tokens in SharedPreferences as raw strings and builds a new token object
 * from the stored string on every read. A missing key falls back to "{}". For AccessToken, such a
 * string has no second dot-separated part, so payload parsing ends in the fallback with an empty
 * memberId and isEmpty() is true.
 */
package com.privovio.backend2.base.model.setting.jwt

import android.content.SharedPreferences
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken

/**
 * The signed-in member's tokens, kept across launches. Empty tokens until sign-in sets them.
 */
class JwtSetting(
    private val preferences: SharedPreferences
) {
    /**
     * The setter stores originContent, the raw token string, not the decoded payload.
     */
    var accessToken: AccessToken
        get() = AccessToken(preferences.getString(KEY_ACCESS_TOKEN, null) ?: "{}")
        set(value) = preferences.edit().putString(KEY_ACCESS_TOKEN, value.originContent).apply()

    var identityToken: IdentityToken
        get() = IdentityToken(preferences.getString(KEY_IDENTITY_TOKEN, null) ?: "{}")
        set(value) = preferences.edit().putString(KEY_IDENTITY_TOKEN, value.originContent).apply()

    /**
     * Kept as a plain string, and empty when none is stored.
     */
    var refreshToken: String
        get() = preferences.getString(KEY_REFRESH_TOKEN, null).orEmpty()
        set(value) = preferences.edit().putString(KEY_REFRESH_TOKEN, value).apply()

    /**
     * Removes every key in this preferences file, so all three getters return their empty defaults
     * afterwards.
     */
    fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        const val FILE_NAME = "backend2_jwt_setting"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_IDENTITY_TOKEN = "identity_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
    }
}
