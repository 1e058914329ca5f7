package com.privovio.backend2.streamingmedia.service.api.channel

import com.privovio.backend2.streamingmedia.service.api.category.Category
import com.google.gson.annotations.SerializedName

/**
 * 影音頻道
 */
data class ChannelResponseBody(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("thumbNail")
    val thumbNail: String?,
    @SerializedName("isFollowed")
    val isFollowed: Boolean?,
    @SerializedName("categories")
    val categories: List<Category>?
)
