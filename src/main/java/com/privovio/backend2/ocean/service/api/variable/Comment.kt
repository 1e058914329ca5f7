package com.privovio.backend2.ocean.service.api.variable

import com.google.gson.annotations.SerializedName

/**
 * A reply to an article (itself an article id); times are epoch seconds.
 */
data class Comment(
    @SerializedName("articleId")
    val articleId: Long?,
    @SerializedName("createTime")
    val createTime: Long?,
    @SerializedName("authorInfo")
    val authorInfo: AuthorInfo?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("contentImage")
    val contentImage: String?,
    @SerializedName("contentVideoUrl")
    val contentVideoUrl: String?,
    @SerializedName("likeCount")
    val likeCount: Int?,
    @SerializedName("isLike")
    val isLike: Boolean?
)
