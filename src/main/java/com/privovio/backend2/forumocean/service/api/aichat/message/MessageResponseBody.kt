package com.privovio.backend2.forumocean.service.api.aichat.message

import com.google.gson.annotations.SerializedName

/**
 * 訊息 Response
 *
 * @property id 訊息 ID
 * @property chatId 聊天室 ID
 * @property sessionId 對話 Session ID
 * @property role 訊息角色
 * @property content 訊息內容
 * @property type 訊息類型
 * @property unusualMessage 異常訊息
 * @property updatedTime 更新時間戳
 */
data class MessageResponseBody(
    @SerializedName("id")
    val id: String?,
    @SerializedName("chatId")
    val chatId: String?,
    @SerializedName("sessionId")
    val sessionId: String?,
    @SerializedName("role")
    val role: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("unusualMessage")
    val unusualMessage: String?,
    @SerializedName("updatedTime")
    val updatedTime: Long?
)
