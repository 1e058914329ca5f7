package com.privovio.backend2.forumocean.service.api.aichat.stockchat

import com.google.gson.annotations.SerializedName

/**
 * Both fields are non-null, so every request always sends stockId and name.
 */
data class CreateStockChatRequestBody(
    @SerializedName("stockId") val stockId: String,
    @SerializedName("name") val name: String
)
