package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.hottopic

import com.google.gson.annotations.SerializedName

/**
 * 文章所屬的社區討論分類
 */
data class CommunityTopicDetail(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?
)
