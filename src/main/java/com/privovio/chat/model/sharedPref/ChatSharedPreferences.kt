/*
 * Wraps one private SharedPreferences file that holds chat settings. Per-member read positions are
 * stored together as a single Gson-serialised map under one key. saveReadInfoToMap parses the
 * whole map, replaces that member's entry and writes the map back, while getLatestReadInfo parses
 * it and falls back to a default record. The web socket address is kept as a plain string with a
 * built-in default. Private typed helpers route each value to the matching SharedPreferences
 * getter or putter.
 */
package com.privovio.chat.model.sharedPref

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.Locale

class ChatSharedPreferences(context: Context,private val gson: Gson) {
    private val sharedPreferences = context.applicationContext.getSharedPreferences(MAIN_KEY, Context.MODE_PRIVATE)
    private val latestReadInfoMapKey = "latest_read_info_map_key"

    companion object {
        //ChatSharedPreferences主要的key值
        private const val MAIN_KEY = "chat_sharedPref_mainKey"

        private const val WEB_SOCKET_URL_KEY = "chat_web_socket_url_key"
    }

    /**
     * A blank stored value, or one Gson cannot parse, gives a new empty LinkedHashMap instead of
     * an exception.
     */
    private fun getReadInfoMap(): MutableMap<Long, HasReadInfo> {
        val mapJson = getSharedPreferencesValue(latestReadInfoMapKey,"")
        val resultMapType = object : TypeToken<MutableMap<Long, HasReadInfo>>(){}.type
        return if(mapJson.isBlank()){
            LinkedHashMap()
        }
        else{
            try {
                gson.fromJson(mapJson,resultMapType)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                LinkedHashMap()
            }
        }

    }

    fun saveReadInfoToMap(value: HasReadInfo){
        val readInfoMap = getReadInfoMap()
        val saveMapType = object : TypeToken<MutableMap<Long, HasReadInfo>>(){}.type
        // The map is keyed by memberId, so saving again for the same member overwrites the earlier
        // entry.
        readInfoMap[value.memberId] = value
        setSharedPreferencesValue(latestReadInfoMapKey,gson.toJson(readInfoMap,saveMapType))
    }

    fun getLatestReadInfo(memberId: Long): HasReadInfo {
        // With no saved entry, this returns roomMessageId -1 and the current time, and the default
        // is not stored.
        return getReadInfoMap()[memberId] ?: HasReadInfo(memberId = memberId,roomMessageId = -1,timeStamp = Calendar.getInstance(Locale.TAIWAN).timeInMillis)
    }

    /**
     * 设置 web socket 地址
     * @param value 地址
     */
    fun setWebSocketUrl(value:String) {
        sharedPreferences.edit().putString(WEB_SOCKET_URL_KEY,value).apply()
    }

    /**
     * 取得 Web Socket 地址
     * @return String
     */
    fun getWebSocketUrl(): String {
        return sharedPreferences.getString(WEB_SOCKET_URL_KEY,"wss://chat-host.example/api/websocket") ?: "wss://chat-host.example/api/websocket"
    }

    private fun removeSharedPreferenceValue(key:String) = sharedPreferences.edit().remove(key).apply()

    private fun <Type> setSharedPreferencesValue(key: String,para: Type) {
        // Only Int, String, Long, Boolean and Float are written; a value of any other type is
        // ignored and nothing is stored.
        when (para) {
            is Int -> {
                sharedPreferences.edit().putInt(key, para).apply()
            }
            is String -> {
                sharedPreferences.edit().putString(key, para).apply()
            }
            is Long -> {
                sharedPreferences.edit().putLong(key, para).apply()
            }
            is Boolean -> {
                sharedPreferences.edit().putBoolean(key, para).apply()
            }
            is Float -> {
                sharedPreferences.edit().putFloat(key, para).apply()
            }
        }
    }

    /**
     * The overload is chosen by the type of the default value, so the default also decides which
     * getter reads the key.
     */
    private fun getSharedPreferencesValue(key:String,para: Int) = sharedPreferences.getInt(key,para)
    private fun getSharedPreferencesValue(key: String,para: Long) = sharedPreferences.getLong(key,para)
    private fun getSharedPreferencesValue(key: String,para: Float) = sharedPreferences.getFloat(key,para)
    private fun getSharedPreferencesValue(key: String,para: Boolean) = sharedPreferences.getBoolean(key, para)
    private fun getSharedPreferencesValue(tag: String, defaultValue: String) = sharedPreferences.getString(tag, defaultValue) ?: defaultValue
}
