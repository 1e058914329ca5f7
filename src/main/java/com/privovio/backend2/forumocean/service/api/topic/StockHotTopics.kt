package com.privovio.backend2.forumocean.service.api.topic

import com.google.gson.annotations.SerializedName

/**
 * 一檔股票 (or category) 的熱門話題
 */
data class StockHotTopics(
    @SerializedName("topics")
    val topics: List<Topic>?
)
