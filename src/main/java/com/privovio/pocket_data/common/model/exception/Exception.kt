/*
 * Builds user-facing timeout messages that end with the error code after the fixed prefix.
 */
package com.privovio.pocket_data.common.model.exception

// 錯誤代碼的 prefix
private const val PREFIX = "999"

fun createPrefixErrorCode(code: String) = "$PREFIX$code"

/**
 * Codes "203", "204" and "603" share one message and every other code gets the other; either way
 * "(999" + code + ")" is appended, so "203" ends in "(999203)".
 */
fun getCMoneyTimeoutExceptionString(code: String) =
    when (code) {
        "203", "204", "603" -> "請求逾時，請重新確認委託狀態或與範例客服聯繫。"
        else -> "請求逾時，請稍後再試或與範例客服聯繫。"
    } + "(${createPrefixErrorCode(code)})"
