/*
 * Stores user and device identifiers in a SharedPreferences file chosen by create, preferring the
 * encrypted store and otherwise falling back to a plain private one. Each typed setter opens an
 * editor, puts one value and calls apply. The in-memory preferences therefore change at once,
 * while the disk write happens asynchronously. userId is read once at construction and then served
 * from its field, whereas deviceId reads the preferences on every access.
 */
package com.privovio.publicfeature.datacenter.model.sharedpreferences.security

import android.content.Context
import android.content.SharedPreferences
import com.privovio.publicfeature.datacenter.extension.createEncryptSharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class SecuritySharedPreferenceImpl(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) : SecuritySharedPreferences {

    // Cached in memory; read once from preferences at construction
    override var userId: String = getStringData(SHARED_PREFERENCES_USER_ID, "")
        set(value) = let {
            // Persist before updating the cached field, because later reads return only the field
            // and the value would otherwise be lost on the next construction.
            setStringData(SHARED_PREFERENCES_USER_ID, value)
            field = value
        }

    /**
     * There is no backing field, so each get re-reads the preferences and sees the latest applied
     * value.
     */
    override var deviceId: String
        get() = getStringData(SHARED_PREFERENCES_DEVICE_ID, "")
        set(value) = let {
            setStringData(SHARED_PREFERENCES_DEVICE_ID, value)
        }

    private fun getStringData(key: String, defaultValue: String = ""): String {
        return sharedPreferences.getString(key, defaultValue)!!
    }

    private fun setStringData(key: String, value: String) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    private fun getIntData(key: String, defaultValue: Int = 0): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    private fun setIntData(key: String, value: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    private fun getLongData(key: String, defaultValue: Long = 0L): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    private fun setLongData(key: String, value: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    private fun getBooleanData(key: String, defaultValue: Boolean = false): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    private fun setBooleanData(key: String, value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    private fun getFloatData(key: String, defaultValue: Float = 0F): Float {
        return sharedPreferences.getFloat(key, defaultValue)
    }

    private fun setFloatData(key: String, value: Float) {
        val editor = sharedPreferences.edit()
        editor.putFloat(key, value)
        editor.apply()
    }

    /**
     * Because T is reified, TypeToken captures the full generic type (for example List<String>),
     * which a plain class literal would erase.
     */
    private inline fun <reified T> getJsonData(
        key: String,
        defaultValue: T
    ): T {
        // A missing key yields "", which Gson parses to null, and malformed JSON throws, which
        // runCatching turns into null. Either way the caller gets defaultValue.
        return runCatching {
            sharedPreferences.getString(key, "")?.let {
                gson.fromJson<T>(
                    it,
                    object : TypeToken<T>() {}.type
                )
            }
        }.getOrNull()
            ?: defaultValue

    }

    /**
     * A null value is stored as the text "null", which getJsonData reads back as null and so
     * replaces with defaultValue.
     */
    private fun setJsonData(key: String, value: Any?) {
        val editor = sharedPreferences.edit()
        editor.putString(key, gson.toJson(value))
        editor.apply()
    }

    companion object {
        private const val SHARED_PREFERENCES_NAME: String = "public_feature_data_center_s_sp"
        private const val SHARED_PREFERENCES_FALLBACK_NAME: String = "public_feature_data_center_fallback_s_sp"
        private const val SHARED_PREFERENCES_USER_ID: String =
            "public_feature_data_center_s_sp_user_id"
        private const val SHARED_PREFERENCES_DEVICE_ID: String =
            "public_feature_data_center_s_sp_device_id"

        /**
         * The two stores use different file names, so values written through one are not visible
         * through the other.
         */
        fun create(context: Context, gson: Gson): SecuritySharedPreferences {
            val preferences = context.createEncryptSharedPreferences(SHARED_PREFERENCES_NAME)
                ?: context.getSharedPreferences(SHARED_PREFERENCES_FALLBACK_NAME, Context.MODE_PRIVATE)
            return SecuritySharedPreferenceImpl(preferences, gson)
        }
    }
}
