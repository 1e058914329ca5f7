package com.privovio.backend2.centralfile.extension

/**
 * 確保字串結尾是 slash 標記。
 */
internal fun String.ensureEndsWithSlash() = if (endsWith("/")) this else "$this/"
