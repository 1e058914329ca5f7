/*
 * Keeps the login library's saved values in one private preferences file, reached through
 * getInstance. String properties read through getString, so an unset key reads as an empty string,
 * and the login-type properties map stored ints back through LoginType. Every write uses apply, so
 * values are visible to readers at once while the disk write happens in the background.
 */
package com.privovio.loginlibrary.util

import android.content.Context
import android.content.SharedPreferences
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

/**
 * The login library's saved state: the account last used, the login types, the guest account and
 * the push token. One instance per process, over one preferences file.
 */
class LoginLibrarySharedPreferenceManager private constructor(
    private val preferences: SharedPreferences
) {
    /** 使用者帳號 */
    var userAccount: String
        get() = getString(KEY_USER_ACCOUNT)
        set(value) = putString(KEY_USER_ACCOUNT, value)

    /** 使用者密碼 */
    var userPassword: String
        get() = getString(KEY_USER_PASSWORD)
        set(value) = putString(KEY_USER_PASSWORD, value)

    /** 訪客帳號 */
    var guestAccount: String
        get() = getString(KEY_GUEST_ACCOUNT)
        set(value) = putString(KEY_GUEST_ACCOUNT, value)

    /** 訪客密碼 */
    var guestPassword: String
        get() = getString(KEY_GUEST_PASSWORD)
        set(value) = putString(KEY_GUEST_PASSWORD, value)

    /** 顯示用的會員 ID */
    var showUid: String
        get() = getString(KEY_SHOW_UID)
        set(value) = putString(KEY_SHOW_UID, value)

    /** 顯示用的帳號 */
    var showAccount: String
        get() = getString(KEY_SHOW_ACCOUNT)
        set(value) = putString(KEY_SHOW_ACCOUNT, value)

    /** 推播 token */
    var notificationToken: String
        get() = getString(KEY_NOTIFICATION_TOKEN)
        set(value) = putString(KEY_NOTIFICATION_TOKEN, value)

    /** 目前的登入方式，自動登入時使用 */
    var nowLoginType: LoginType
        get() = LoginType.getLoginType(preferences.getInt(KEY_NOW_LOGIN_TYPE, LoginType.DEFAULT.value))
        set(value) = preferences.edit().putInt(KEY_NOW_LOGIN_TYPE, value.value).apply()

    /** 最近一次使用者選擇的登入方式 */
    var latestLoginType: LoginType
        get() = LoginType.getLoginType(preferences.getInt(KEY_LATEST_LOGIN_TYPE, LoginType.DEFAULT.value))
        set(value) = preferences.edit().putInt(KEY_LATEST_LOGIN_TYPE, value.value).apply()

    /**
     * A null default then orEmpty means absent keys never reach callers as null.
     */
    private fun getString(key: String): String = preferences.getString(key, null).orEmpty()

    private fun putString(key: String, value: String) {
        // apply updates memory immediately and persists later; the outcome of the disk write is
        // not reported back.
        preferences.edit().putString(key, value).apply()
    }

    companion object {
        /**
         * Renaming this file name or any key below orphans values already saved under the old
         * name.
         */
        private const val PREFERENCES_NAME = "loginLibrary_sharedPreferences"
        private const val KEY_USER_ACCOUNT = "user_account"
        private const val KEY_USER_PASSWORD = "user_password"
        private const val KEY_GUEST_ACCOUNT = "guest_account"
        private const val KEY_GUEST_PASSWORD = "guest_password"
        private const val KEY_SHOW_UID = "show_uid"
        private const val KEY_SHOW_ACCOUNT = "show_account"
        private const val KEY_NOTIFICATION_TOKEN = "notification_token"
        private const val KEY_NOW_LOGIN_TYPE = "now_login_type"
        private const val KEY_LATEST_LOGIN_TYPE = "latest_login_type"

        /**
         * Volatile so a thread reading outside the lock sees a fully published instance.
         */
        @Volatile
        private var instance: LoginLibrarySharedPreferenceManager? = null

        /**
         * Double-checked: the common path reads instance without locking; only the first callers
         * contend for the lock, and the second null check inside it stops two instances being
         * built.
         */
        @JvmStatic
        fun getInstance(context: Context): LoginLibrarySharedPreferenceManager =
            instance ?: synchronized(this) {
                // Uses applicationContext so the singleton holds no activity; MODE_PRIVATE keeps
                // the file to this app.
                instance ?: LoginLibrarySharedPreferenceManager(
                    context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                ).also { instance = it }
            }
    }
}
