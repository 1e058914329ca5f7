/*
 * Maps numeric API error codes to enum entries, returning null for unknown codes.
 */
package com.privovio.chat.model.web.api.exception

enum class ErrorCode(val code: Int) {
    FILE(-101);

    companion object {
        fun getErrorCode(code: Int): ErrorCode? {
            return values().find { it.code == code }
        }
    }
}
