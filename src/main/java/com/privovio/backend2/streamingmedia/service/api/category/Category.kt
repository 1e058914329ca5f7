package com.privovio.backend2.streamingmedia.service.api.category

import com.google.gson.annotations.SerializedName

/**
 * 影音分類
 */
data class Category(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("image")
    val image: String?
)
