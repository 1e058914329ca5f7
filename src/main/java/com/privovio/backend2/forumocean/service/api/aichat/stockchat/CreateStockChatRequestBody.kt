package com.privovio.backend2.forumocean.service.api.aichat.stockchat

import com.google.gson.annotations.SerializedName

/**
 * stockId is always sent; a null name is left for the server to choose.
 */
data class CreateStockChatRequestBody(
    @SerializedName("stockId") val stockId: String,
    @SerializedName("name") val name: String?
)
