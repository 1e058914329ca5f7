package com.privovio.backend2.forumocean.service.api.article

import com.google.gson.annotations.SerializedName

/**
 * 新文章所屬的社區討論分類
 */
data class CommunityTopic(
    @SerializedName("id")
    val id: String
)
