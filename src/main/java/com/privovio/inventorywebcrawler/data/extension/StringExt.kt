/*
 * String helpers for URL-encoding, with UTF-8 by default, and for removing commas used as thousand
 * separators.
 */
package com.privovio.inventorywebcrawler.data.extension

import java.net.URLEncoder

fun String.urlEncode(charset: String = Charsets.UTF_8.name()): String = URLEncoder.encode(this, charset)

fun String.removeThousandSign(): String = this.replace(",", "")
