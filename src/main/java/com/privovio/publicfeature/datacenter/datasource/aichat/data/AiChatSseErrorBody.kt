/*
 * Gson model for an SSE error payload; its nested object is read from either "Error" or "error".
 */
package com.privovio.publicfeature.datacenter.datasource.aichat.data

import com.google.gson.annotations.SerializedName

/**
 * AI 聊天 SSE 錯誤事件 body
 */
data class AiChatSseErrorBody(
    @SerializedName(value = "Error", alternate = ["error"])
    val detail: Detail?
) {
    /**
     * Each field accepts a capitalized or lowercase key, and an absent key leaves it null.
     */
    data class Detail(
        @SerializedName(value = "Code", alternate = ["code"])
        val code: Int?,
        @SerializedName(value = "Message", alternate = ["message"])
        val message: String?
    )
}
