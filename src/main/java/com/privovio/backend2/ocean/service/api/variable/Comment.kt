package com.privovio.backend2.ocean.service.api.variable

import com.google.gson.annotations.SerializedName

/**
 * A reply to an article; [createTime] is in seconds.
 */
data class Comment(
    @SerializedName("articleId") val articleId: Long? = null,
    @SerializedName("memberId") val memberId: Long? = null,
    @SerializedName("createTime") val createTime: Long? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("contentImage") val contentImage: String? = null,
    @SerializedName("contentVideoUrl") val contentVideoUrl: String? = null,
    @SerializedName("authorInfo") val authorInfo: AuthorInfo? = null,
    @SerializedName("likeCount") val likeCount: Int? = null,
    @SerializedName("isLike") val isLike: Boolean? = null
)
