/*
 * Converts between stored JSON array text and List<String> using one shared Gson instance and one
 * reflected list type. Both directions turn nulls and conversion failures into an empty list or
 * the "[]" text instead of throwing.
 */
package com.privovio.data_additionalinformation.model.storage.room

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * Room type converter between a JSON array string and `List<String>`.
 *
 */
internal class ValueConverter {
    companion object {
        private const val DEFAULT_VALUE = "[]"
    }

    private val gson = GsonBuilder()
        .serializeNulls()
        .create()

    /**
     * The TypeToken subclass keeps the generic List<String> type at runtime, so Gson knows the
     * element type when reading and writing.
     */
    private val type: Type = object : TypeToken<List<String>>() {}.type

    /**
     * Convert a JSON array string to `List<String>`, empty when it can't be parsed.
     *
     */
    fun parseToStringCollection(rowData: String?): List<String> {
        if (rowData == null) return emptyList()

        return try {
            // If Gson yields null, !! throws and the catch below turns that into an empty list, so
            // callers never receive null.
            gson.fromJson<List<String>>(rowData, type)!!
        } catch (e: Exception) {
            return emptyList()
        }
    }

    /**
     * Convert `List<String>` to a JSON array string, `[]` when it is null or can't be converted.
     *
     */
    fun parseToString(data: List<String>?): String {
        return if (data == null) {
            DEFAULT_VALUE
        } else {
            try {
                gson.toJson(data, type)
            } catch (e: Exception) {
                DEFAULT_VALUE
            }
        }
    }
}
