package com.privovio.backend2.forumocean.service.api.topic

import com.google.gson.annotations.SerializedName

/**
 * 話題相關的股票標籤: its kind and key
 */
data class RelatedStockSymbol(
    @SerializedName("type")
    val type: String?,
    @SerializedName("key")
    val key: String?
)
