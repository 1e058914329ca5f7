package com.privovio.backend2.forumocean.service.api.advertisement.personalpagead

import com.google.gson.annotations.SerializedName

/**
 * 個人頁廣告的一個項目
 */
data class PersonalPageAdItemResponseBody(
    @SerializedName("id")
    val id: String,
    @SerializedName("order")
    val order: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("buttonText")
    val buttonText: String,
    @SerializedName("linkUrl")
    val linkUrl: String
)
