package com.privovio.backend2.forumocean.service.api.searchall

import com.google.gson.annotations.SerializedName

/**
 * 全域搜尋: [fetch] articles with [keyWord] from [startCursor], posted between [startTime] and
 * [endTime] (epoch seconds).
 */
data class SearchAllArticlesRequestBody(
    @SerializedName("keyWord")
    val keyWord: String,
    @SerializedName("startCursor")
    val startCursor: String,
    @SerializedName("fetch")
    val fetch: Int,
    @SerializedName("startTime")
    val startTime: Long,
    @SerializedName("endTime")
    val endTime: Long
)
