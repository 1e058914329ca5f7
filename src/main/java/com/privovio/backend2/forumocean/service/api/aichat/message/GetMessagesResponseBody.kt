package com.privovio.backend2.forumocean.service.api.aichat.message

import com.google.gson.annotations.SerializedName

/**
 * 取得訊息列表 Response
 *
 * @property messages 訊息列表
 * @property hasNext 是否還有下一頁訊息
 * @property nextCursor 下一頁游標
 */
data class GetMessagesResponseBody(
    @SerializedName("messages")
    val messages: List<MessageResponseBody>?,
    @SerializedName("hasNext")
    val hasNext: Boolean?,
    @SerializedName("nextCursor")
    val nextCursor: String?
)
