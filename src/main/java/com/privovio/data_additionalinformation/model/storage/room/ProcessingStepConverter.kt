/*
 * Converts a list of ProcessingStep to and from JSON with Gson. Null, empty or unparseable input
 * falls back to an empty list when reading or "[]" when writing, so neither direction throws.
 */
package com.privovio.data_additionalinformation.model.storage.room

import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class ProcessingStepConverter {
    private val gson: Gson = GsonBuilder().serializeNulls().create()

    private val type: Type = object : TypeToken<List<ProcessingStep>>() {}.type


    fun parseToProcessingStepCollection(rowData: String?): List<ProcessingStep> {
        if (rowData.isNullOrEmpty()) return emptyList()
        return try {
            // The !! turns a null result, such as from the JSON text null, into an exception that
            // the catch below maps to an empty list.
            gson.fromJson<List<ProcessingStep>>(rowData, type)!!
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun parseToString(data: List<ProcessingStep>?): String {
        if (data.isNullOrEmpty()) return DEFAULT_VALUE
        return try {
            gson.toJson(data, type)!!
        } catch (e: Exception) {
            DEFAULT_VALUE
        }
    }


    companion object {
        private const val DEFAULT_VALUE = "[]"
    }
}
