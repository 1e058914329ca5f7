/*
 * Converts between query strings and maps. extractQueries splits on '&' and '=' and URL-decodes
 * only the values as UTF-8. mapToQueryString URL-encodes only the values and joins the pairs with
 * '&'.
 */
package com.privovio.domain_user_behavior.extension

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import kotlin.text.Charsets

/**
 * url to map
 *
 * "redirect_key=88457456832&validate_uuid=56567895&tab_type=manage_live&cguuid=2174712&validate_uuid=56567895&tab_type=manage_live"
 * to
 * {"redirect_key":"88457456832","cguuid":"2174712","validate_uuid":"56567895","tab_type":"manage_live"}
 */
@Throws(UnsupportedEncodingException::class)
fun String.extractQueries(): Map<String, String> {
    return split("&").mapNotNull { query ->
        val items = query.split("=")
        // Pieces with an empty key, such as from '&&' or '=x', are dropped.
        if (items.getOrNull(0).isNullOrEmpty()) {
            null
        } else {
            // Text after the first '=' is joined back, so 'a=b=c' gives the value 'b=c', and a
            // bare 'a' gives an empty value.
            val value = URLDecoder.decode(
                if (items.size > 1) items.subList(1, items.size).joinToString("=") else "",
                Charsets.UTF_8.name()
            )
            // toMap keeps the last value for a repeated key.
            items[0] to value
        }
    }.toMap()
}

@Throws(UnsupportedEncodingException::class)
fun Map<String, String>.mapToQueryString(): String {
    if (isEmpty()) return ""
    return entries.map { (key, value) ->
        val encodedValue = URLEncoder.encode(value, Charsets.UTF_8.name())
        "$key=$encodedValue"
    }.joinToString("&")
}
