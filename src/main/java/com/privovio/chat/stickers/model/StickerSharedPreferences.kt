/*
 * Stores sticker download state in one private SharedPreferences file: a fetch time as a Long, the
 * sticker setting as JSON via the injected Gson, and an optional config URL. The preferences
 * object is opened lazily on first property access, and writes use apply(), which saves
 * asynchronously.
 */
package com.privovio.chat.stickers.model

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

/**
 * 貼圖下載的SharedPreferences
 *
 * 要記錄的事情如下：
 * 1. 是否需要更新設定檔
 * 2. 貼圖設定
 */
internal class StickerSharedPreferences(context: Context, private val gson: Gson) {

    companion object {

        private const val STICKER_SHARED_PREFERENCES_NAME =
            "chat_sticker_shared_preferences_name"

        private const val CONFIG_FETCH_TIME_KEY =
            "chat_sticker_config_fetch_time_key"

        private const val STICKER_SETTING_KEY =
            "chat_sticker_sticker_setting_key"

        private const val CONFIG_URL_KEY =
            "chat_sticker_config_url_key"
    }

    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            STICKER_SHARED_PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )
    }

    /**
     * Config抓下來的時間
     */
    var fetchTime
        get() = sharedPreferences.getLong(CONFIG_FETCH_TIME_KEY, 0)
        set(value) {
            // Reads return 0 until a time has been written here.
            sharedPreferences
                .edit()
                .putLong(CONFIG_FETCH_TIME_KEY, value)
                .apply()
        }

    /**
     * Sticker setting
     */
    var stickerSetting: StickerSetting
        get() = sharedPreferences.getString(
            STICKER_SETTING_KEY,
            "{}"
        )!!.let { gson.fromJson(it, StickerSetting::class.java) }
        set(value) {
            // When nothing is stored, the getter parses "{}", so an unset value gives a
            // StickerSetting built from an empty JSON object rather than null.
            val jsonString = gson.toJson(value)
            sharedPreferences
                .edit()
                .putString(STICKER_SETTING_KEY, jsonString)
                .apply()
        }

    /**
     * Where the sticker config is fetched from; null until set, and then the built-in address is used.
     */
    var configUrl: String?
        get() = sharedPreferences.getString(CONFIG_URL_KEY, null)
        set(value) {
            // Passing null removes the key, because putString with null acts as remove, so the
            // getter returns null again.
            sharedPreferences.edit().putString(CONFIG_URL_KEY, value).apply()
        }
}
