package com.privovio.notify_library.variable

import org.json.JSONArray

/**
 * Null, malformed JSON or non-array input yields an empty list instead of throwing.
 */
internal fun parseListString(raw: String?): List<String> =
    try {
        val array = JSONArray(raw)
        (0 until array.length()).map { array.getString(it) }
    } catch (e: Exception) {
        listOf()
    }

/**
 * Anything but "0" or "1", including null, maps to null.
 */
internal fun String?.parseIsHideWhenSamePage(): Boolean? =
    when (this) {
        "0" -> false
        "1" -> true
        else -> null
    }
