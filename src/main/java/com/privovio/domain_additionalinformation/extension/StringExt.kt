/*
 * Quotes and escapes a string as a JSON value, leaving text that starts with a brace or bracket
 * unchanged.
 */
package com.privovio.domain_additionalinformation.extension

internal fun String.safetyParseToValueString(): String {
    return if (startsWith("{") || startsWith("[")) {
        this
    } else {
        val escape = "\""
        // Backslashes are doubled first, so the backslashes added before quotes stay single.
        val valueString = replace("\\", "\\\\").replace(escape, "\\\"")
        "\"$valueString\""
    }
}
