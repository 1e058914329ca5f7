package com.privovio.data_additionalinformation.util

/**
 * Parses the text values of raw rows; blank or malformed text gives null.
 */
object PrimitiveParser {
    fun parseByteOrNull(raw: String?): Byte? = raw?.trim()?.toByteOrNull()

    fun parseIntOrNull(raw: String?): Int? = raw?.trim()?.toIntOrNull()

    fun parseLongOrNull(raw: String?): Long? = raw?.trim()?.toLongOrNull()

    fun parseDoubleOrNull(raw: String?): Double? = raw?.trim()?.toDoubleOrNull()
}
