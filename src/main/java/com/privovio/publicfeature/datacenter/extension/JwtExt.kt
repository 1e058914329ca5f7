package com.privovio.publicfeature.datacenter.extension

/**
 * <header>.<payload>[.<signature>]：header 與 payload 為 base64，signature 可有可無
 */
private val JSON_WEB_TOKEN_REGEX = Regex("^[A-Za-z0-9-_=]+\\.[A-Za-z0-9-_=]+\\.?[A-Za-z0-9-_.+/=]*$")

/**
 * 是否為 JWT 格式的 token
 */
fun String.isJwtToken(): Boolean = JSON_WEB_TOKEN_REGEX.matches(this)
