/*
 * Contract for a response to report whether it succeeded, with an error code and message, plus
 * fallback defaults for both.
 */
package com.privovio.backend2.base.model.response.error

/**
 * 判斷成功類別
 */
interface ISuccess {
    fun isResponseSuccess(): Boolean

    val errorCode: Int
    val errorMessage: String

    companion object {
        /**
         * 預設錯誤碼
         */
        const val DEFAULT_ERROR_CODE = -1

        /**
         * 預設錯誤訊息
         */
        const val DEFAULT_ERROR_MESSAGE = "Default Message"
    }
}
