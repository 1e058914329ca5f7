/*
 * Small builders for JSON written by hand. The wrapping helpers put brackets around whatever the
 * action appends. The append helpers write a quoted key, a colon and the value, plus comma
 * separators.
 */
package com.privovio.purchase.extension

/**
 * 產生一個json string
 */
internal inline fun buildStringWithCurlyBracket(builderAction: (StringBuilder) -> Unit): String {
    return buildString {
        append("{")
        builderAction(this)
        append("}")
    }
}

/**
 * 以大括號包住附加的json內容
 */
internal inline fun StringBuilder.withCurlyBracket(builderAction: (StringBuilder) -> Unit) {
    append("{")
    builderAction(this)
    append("}")
}

/**
 * 產生一個array json string
 */
internal inline fun buildStringWithBracket(builderAction: (StringBuilder) -> Unit): String {
    return buildString {
        append("[")
        builderAction(this)
        append("]")
    }
}

/**
 * 以中括號包住附加的array json內容
 */
internal inline fun StringBuilder.withBracket(builderAction: (StringBuilder) -> Unit) {
    append("[")
    builderAction(this)
    append("]")
}

/**
 * [,]
 */
internal fun StringBuilder.appendComma() {
    append(",")
}

/**
 * [[key]:[value]]
 */
internal fun StringBuilder.appendJsonValue(key: String,value: Any?) {
    // The value goes in through its toString, so null writes null and a prebuilt JSON fragment is
    // inserted unchanged.
    append("${key.withEscapeQuotes()}:$value")
}

/**
 * [[key]:[value]]
 */
internal fun StringBuilder.appendJsonString(key: String,value: String?) {
    // A null string stays null here, so it is written without quotes.
    appendJsonValue(key,value?.withEscapeQuotes())
}

/**
 * ["]
 */
internal fun String.withEscapeQuotes(): String {
    // Only wraps the text in double quotes; characters inside it are left unchanged.
    return "\"$this\""
}
