package com.privovio.cunstomgroup.model.shared

import android.content.Context
import android.content.SharedPreferences
import com.privovio.cunstomgroup.model.popularstock.PopularStockRecord
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * shared Preferences 管理
 */
class SharedPreferencesManager(context: Context,private val gsonConverter:Gson) {

    companion object {
        /**
         * SharedPreferences key
         */
        private const val sharedPreferencesKey = "customGroup_sharedPreferences"
    }


    private val sharedPreferencesInstance: SharedPreferences
    private val popularStockJsonKey:String


    init {
        // The application context is used so this manager does not hold on to an Activity.
        sharedPreferencesInstance = context.applicationContext.getSharedPreferences(sharedPreferencesKey, Context.MODE_PRIVATE)
        popularStockJsonKey = "customGroup_popularStockJson"
    }

    /**
     * 透過 key 得到熱門股快取
     */
    fun getPopularStockJson(): PopularStockRecord? {
        return try {
            // With nothing stored, "{}" parses to a record with default fields, not null.
            gsonConverter.fromJson(getSharedPreferencesValue(popularStockJsonKey, "{}"), PopularStockRecord::class.java)
        } catch (e: JsonSyntaxException) {
            // Malformed stored JSON is treated the same as having no cache.
            null
        }
    }



    /**
     * 設定熱門股快取資料
     */
    fun setPopularStockJson(value: PopularStockRecord?) {
        // Gson writes null as the string "null", which later reads back as a null record.
        setSharedPreferencesValue(popularStockJsonKey, gsonConverter.toJson(value))
    }



    /**
     * 設定 SharedPreferences 的值
     * @param tag sharedPreferences tag
     * @param para 值
     */
    private fun <Type> setSharedPreferencesValue(tag: String, para: Type) {
        // Only these five types are written; a value of any other type is silently not stored.
        when (para) {
            is Int -> {
                // apply() writes to disk in the background, and each call commits its own edit.
                sharedPreferencesInstance.edit().putInt(tag, para).apply()
            }
            is String -> {
                sharedPreferencesInstance.edit().putString(tag, para).apply()
            }
            is Long -> {
                sharedPreferencesInstance.edit().putLong(tag, para).apply()
            }
            is Boolean -> {
                sharedPreferencesInstance.edit().putBoolean(tag, para).apply()
            }
            is Float -> {
                sharedPreferencesInstance.edit().putFloat(tag, para).apply()
            }
        }
    }

    /**
     * 取得  int值
     * @param tag key
     * @param defaultValue defualt value
     * @return value
     */
    private fun getSharedPreferencesValue(tag: String, defaultValue: Int): Int {
        return sharedPreferencesInstance.getInt(tag, defaultValue)
    }

    /**
     * 取得  long 值
     * @param tag key
     * @param defaultValue defualtValue
     * @return VALUE
     */
    private fun getSharedPreferencesValue(tag: String, defaultValue: Long): Long {
        return sharedPreferencesInstance.getLong(tag, defaultValue)
    }

    /**
     * 取 float 值
     * @param tag key
     * @param defaultValue default value
     * @return VALUE
     */
    private fun getSharedPreferencesValue(tag: String, defaultValue: Float): Float {
        return sharedPreferencesInstance.getFloat(tag, defaultValue)
    }

    /**
     * 取得 值
     * @param tag key
     * @param defaultValue default value
     * @return value
     */
    private fun getSharedPreferencesValue(tag: String, defaultValue: Boolean): Boolean {
        return sharedPreferencesInstance.getBoolean(tag, defaultValue)
    }

    /**
     * 取得 String
     * @param tag key
     * @param defaultValue defualt value
     * @return VALUE
     */
    private fun getSharedPreferencesValue(tag: String, defaultValue: String): String {
        // The elvis keeps the result non-null if the platform call returns null.
        return sharedPreferencesInstance.getString(tag, defaultValue) ?: defaultValue
    }

    /**
     * 通过key 移除 value
     * @param tag key
     */
    private fun removeSharedPreferenceValue(tag: String) {
        sharedPreferencesInstance.edit()
            .remove(tag)
            .apply()
    }


}
