/*
 * Gson maps one stock chat record from JSON, matching each property to the key named in its
 * SerializedName annotation.
 */
package com.privovio.backend2.forumocean.service.api.aichat.stockchat

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must handle null for any key the server omits, including
 * id and stockId.
 */
data class StockChatResponseBody(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("stockId") val stockId: String?,
    @SerializedName("isPinned") val isPinned: Boolean?,
    @SerializedName("createdTime") val createdTime: Long?,
    @SerializedName("updatedTime") val updatedTime: Long?,
    @SerializedName("sentimentScore") val sentimentScore: Int?,
    @SerializedName("lastUserQuestion") val lastUserQuestion: String?,
    @SerializedName("description") val description: String?
)
