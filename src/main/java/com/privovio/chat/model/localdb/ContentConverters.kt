/*
 * Room type converters that store a Map<String, String> column as Gson JSON text and parse it
 * back.
 */
package com.privovio.chat.model.localdb

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ContentConverters {

  companion object {
    private val gsonConveter: Gson by lazy {
      Gson()
    }
    private val mapStringToStringType: Type by lazy { object : TypeToken<Map<String, String>>() {}.type }
  }

  @TypeConverter
  fun fromJsonString(value: String?): Map<String, String>? {
    // Null stays null, and malformed JSON is logged and read as null instead of failing the query.
    return value?.let {
      try {
        gsonConveter.fromJson(value, mapStringToStringType)
      } catch (e: JsonSyntaxException) {
        e.printStackTrace()
        null
      }
    }
  }

  @TypeConverter
  fun mapToJsonString(map: Map<String, String>?): String? {
    // A null map serializes to the text "null", which fromJsonString reads back as null.
    return gsonConveter.toJson(map, mapStringToStringType)
  }

}
