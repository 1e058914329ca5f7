/*
 * Room type converter that stores a List<String> as a JSON array string and parses it back.
 */
package com.privovio.publicfeature.datacenter.db.typeconverter

import androidx.room.TypeConverter
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * 紀錄 List<String> 要轉換成資料庫型態，需要對應字串
 */
class StringListTypeConverter {
    private val gson = GsonBuilder()
        .serializeNulls()
        .create()

    private val type = object : TypeToken<List<String>>() {}.type

    @TypeConverter
    fun fromStringList(strings: List<String>): String {
        return gson.toJson(strings)
    }

    @TypeConverter
    fun toStringList(value: String): List<String> {
        // This call has no fallback, so malformed text throws a Gson parse exception to the Room
        // caller.
        return gson.fromJson(value, type)
    }
}
