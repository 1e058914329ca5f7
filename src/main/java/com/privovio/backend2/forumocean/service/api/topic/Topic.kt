package com.privovio.backend2.forumocean.service.api.topic

import com.google.gson.annotations.SerializedName

/**
 * 熱門話題
 */
data class Topic(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("lastArticleCreateTime")
    val lastArticleCreateTime: Long?,
    @SerializedName("videoUrl")
    val videoUrl: String?,
    @SerializedName("relatedStockSymbols")
    val relatedStockSymbols: List<RelatedStockSymbol>?
)
