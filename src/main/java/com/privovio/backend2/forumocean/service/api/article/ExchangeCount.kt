package com.privovio.backend2.forumocean.service.api.article

import com.google.gson.annotations.SerializedName

/**
 * 當日已兌換次數和每日可兌換上限次數
 * @param exchangeCount 今日已兌換次數
 * @param limit 所有兌換券每日上限次數
 */
data class ExchangeCount(
    @SerializedName("exchangedCount")
    val exchangeCount: Int?,
    @SerializedName("limit")
    val limit: Int?
)
