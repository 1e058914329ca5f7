package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse

import com.google.gson.annotations.SerializedName

/**
 * 廣告文章的廣告內容
 */
data class AdvertisementBody(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("ctaText")
    val ctaText: String,
    @SerializedName("redirectLink")
    val redirectLink: String
)
