package com.privovio.backend2.forumocean.service.api.recommendationstocks

import com.google.gson.annotations.SerializedName

/**
 * 推薦股票
 */
data class Stock(
    @SerializedName("id")
    val id: String?
)
