package com.privovio.data_additionalinformation.extension

/**
 * Keeps a string that starts like a json object or array as it is,
 * otherwise wraps it as a quoted json string value with escaped quotes.
 */
internal fun String.safetyParseToValueString(): String {
    // Only the first character is checked, so abc becomes "abc" while anything starting with { or
    // [ is passed through untouched.
    return if (startsWith("{") || startsWith("[")) {
        this
    } else {
        "\"${replace("\"", "\\\"")}\""
    }
}
