/*
 * Stores pocket and order screen flags, timestamps, a search-history string and an order mode in
 * one private preferences file, opened lazily from the application context. Each property maps one
 * key to one typed read or write through the private extension helpers, which supply the value
 * returned when the key is absent. Nothing is cached, and clear() wipes every key in the file at
 * once, resetting all properties to their defaults.
 */
package com.privovio.publicfeature.order.local

import android.content.Context
import android.content.SharedPreferences

class PocketSharedPreferences(
    context: Context
) {

    private val sharedPreferences: SharedPreferences by lazy {
        context.applicationContext.getSharedPreferences(
            FILE_NAME,
            Context.MODE_PRIVATE
        )
    }

    /**
     * Reads false when unset, as do the other Boolean properties unless a true default is passed.
     */
    var isBioLockEnabled: Boolean
        get() = sharedPreferences.getBooleanData(IS_BIO_LOCK_ENABLED)
        set(value) = sharedPreferences.setBooleanData(IS_BIO_LOCK_ENABLED, value)

    var isRememberPocketIdNumber: Boolean
        get() = sharedPreferences.getBooleanData(IS_REMEMBER_POCKET_IDENTITY_CARD_NUMBER)
        set(value) = sharedPreferences.setBooleanData(IS_REMEMBER_POCKET_IDENTITY_CARD_NUMBER, value)

    /**
     * Reads -1 when no time has been stored; the key string is "last_manual_login_time", not the
     * property's name, so changing that string would leave existing data unread.
     */
    var lastActiveLoginTime: Long
        get() = sharedPreferences.getLongData(LAST_ACTIVE_LOGIN_TIME, -1)
        set(value) = sharedPreferences.setLongData(LAST_ACTIVE_LOGIN_TIME, value)

    /**
     * Held as one string, so any list format is up to callers; an absent value reads as "".
     */
    var commoditySearchHistory: String
        get() = sharedPreferences.getStringData(COMMODITY_SEARCH_HISTORY)
        set(value) = sharedPreferences.setStringData(COMMODITY_SEARCH_HISTORY, value)

    /**
     * Passes true as the default, so this reads true until false is stored.
     */
    var isNeedPopupDisclaimer: Boolean
        get() = sharedPreferences.getBooleanData(IS_NEED_POPUP_DISCLAIMER, true)
        set(value) = sharedPreferences.setBooleanData(IS_NEED_POPUP_DISCLAIMER, value)

    var hasReadDisclaimer: Boolean
        get() = sharedPreferences.getBooleanData(HAS_READ_DISCLAIMER)
        set(value) = sharedPreferences.setBooleanData(HAS_READ_DISCLAIMER, value)

    /**
     * Uses the helper's default of 0 when unset, unlike the other two time values, which read -1.
     */
    var lastShowPocketEnvironmentDialogTimeInMillis: Long
        get() = sharedPreferences.getLongData(LAST_SHOW_POCKET_ENVIRONMENT_DIALOG_TIME_IN_MILLIS)
        set(value) = sharedPreferences.setLongData(
            LAST_SHOW_POCKET_ENVIRONMENT_DIALOG_TIME_IN_MILLIS,
            value
        )

    /**
     * Reads 0 when no mode has been stored.
     */
    var lastOrderMode: Int
        get() = sharedPreferences.getIntData(LAST_ORDER_MODE, 0)
        set(value) = sharedPreferences.setIntData(LAST_ORDER_MODE, value)

    var isShowFlashOrderTeachingDialog: Boolean
        get() = sharedPreferences.getBooleanData(IS_SHOW_FLASH_ORDER_TEACHING_DIALOG, true)
        set(value) = sharedPreferences.setBooleanData(IS_SHOW_FLASH_ORDER_TEACHING_DIALOG, value)

    /**
     * Reads -1 when unset.
     */
    var notShowFlashOrderDelegateConfirmDialogExpiredTimeInMillis: Long
        get() = sharedPreferences.getLongData(
            NOT_SHOW_FLASH_ORDER_DELEGATE_CONFIRM_DIALOG_EXPIRED_TIME_IN_MILLIS,
            -1
        )
        set(value) = sharedPreferences.setLongData(
            NOT_SHOW_FLASH_ORDER_DELEGATE_CONFIRM_DIALOG_EXPIRED_TIME_IN_MILLIS,
            value
        )

    /**
     * Removes every key in the file, so flags with a true default read true again afterwards.
     */
    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    private fun SharedPreferences.getStringData(
        key: String,
        defaultValue: String = ""
    ): String {
        // The !! relies on the non-null default, which getString returns when the key is missing.
        return getString(key, defaultValue)!!
    }

    private fun SharedPreferences.setStringData(
        key: String,
        value: String
    ) {
        // apply() updates memory at once and writes to disk asynchronously, so later getters in
        // the same process see the new value without waiting.
        edit().putString(key, value).apply()
    }

    private fun SharedPreferences.getBooleanData(
        key: String,
        defaultValue: Boolean = false
    ): Boolean {
        return getBoolean(key, defaultValue)
    }

    private fun SharedPreferences.setBooleanData(
        key: String,
        value: Boolean
    ) {
        edit().putBoolean(key, value).apply()
    }

    private fun SharedPreferences.getIntData(
        key: String,
        defaultValue: Int = 0
    ): Int {
        return getInt(key, defaultValue)
    }

    private fun SharedPreferences.setIntData(
        key: String,
        value: Int
    ) {
        edit().putInt(key, value).apply()
    }

    private fun SharedPreferences.getLongData(
        key: String,
        defaultValue: Long = 0
    ): Long {
        return getLong(key, defaultValue)
    }

    private fun SharedPreferences.setLongData(
        key: String,
        value: Long
    ) {
        edit().putLong(key, value).apply()
    }

    companion object {
        private const val FILE_NAME = "pocket_sp"
        private const val IS_BIO_LOCK_ENABLED = "is_bio_lock_enabled"
        private const val IS_REMEMBER_POCKET_IDENTITY_CARD_NUMBER =
            "is_remember_pocket_identity_card_number"
        private const val LAST_ACTIVE_LOGIN_TIME = "last_manual_login_time"
        private const val COMMODITY_SEARCH_HISTORY = "commodity_search_history"
        private const val IS_NEED_POPUP_DISCLAIMER = "is_need_popup_disclaimer"
        private const val HAS_READ_DISCLAIMER = "has_read_disclaimer"
        private const val LAST_SHOW_POCKET_ENVIRONMENT_DIALOG_TIME_IN_MILLIS =
            "last_show_pocket_environment_dialog_time_in_millis"
        private const val LAST_ORDER_MODE = "last_order_mode"
        private const val IS_SHOW_FLASH_ORDER_TEACHING_DIALOG = "is_show_flash_order_teaching_dialog"
        private const val NOT_SHOW_FLASH_ORDER_DELEGATE_CONFIRM_DIALOG_EXPIRED_TIME_IN_MILLIS =
            "not_show_flash_order_delegate_confirm_dialog_expired_time_in_millis"
    }
}
