package com.privovio.backend2.ocean.service.api.variable

import com.google.gson.annotations.SerializedName

/**
 * An article of a channel; fields not asked for (see [ArticleNeedInfo]) stay null.
 * [createTime] is in seconds.
 */
data class Article(
    @SerializedName("articleId") val articleId: Long? = null,
    @SerializedName("createTime") val createTime: Long? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("contentImage") val contentImage: String? = null,
    @SerializedName("contentVideoUrl") val contentVideoUrl: String? = null,
    @SerializedName("authorInfo") val authorInfo: AuthorInfo? = null,
    @SerializedName("stockTags") val stockTags: List<StockTag?>? = null,
    @SerializedName("likeCount") val likeCount: Int? = null,
    @SerializedName("replyCount") val replyCount: Int? = null,
    @SerializedName("isLiked") val isLiked: Boolean? = null,
    @SerializedName("isCollected") val isCollected: Boolean? = null
) {
    /** A commodity the article is tagged with. */
    data class StockTag(
        @SerializedName("commKey") val commKey: String? = null,
        @SerializedName("commName") val commName: String? = null
    )
}
