/*
 * Gson model of an error body with a top-level message and a nested detail holding a code and
 * message. Alternate names let either capitalization of each key parse.
 */
package com.privovio.backend2.base.model.response.error

import com.google.gson.annotations.SerializedName

/**
 * 通用錯誤體
 */
open class CMoneyError (
    @SerializedName(value = "message", alternate = ["Message"])
    open val message: String? = null,
    @SerializedName(value = "Error", alternate = ["error"])
    val detail: Detail? = null,
) {
    class Detail(
        @SerializedName(value = "Code", alternate = ["code"])
        val code: Int? = null,
        @SerializedName(value = "Message", alternate = ["message"])
        val message: String? = null,
    )
}
