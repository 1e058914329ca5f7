/*
 * Holds an article parsed by Gson, binding each property to the JSON key named in its
 * SerializedName annotation and mapping the nested author and stock-tag objects the same way.
 * Every property is nullable, so callers must handle null for any key that is absent.
 */
package com.privovio.backend2.ocean.service.api.variable

import com.google.gson.annotations.SerializedName

/**
 * An article; the fields its need-info asked for are filled. Times are epoch seconds.
 */
data class Article(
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
    @SerializedName("stockTags")
    val stockTags: List<StockTag?>?,
    @SerializedName("likeCount")
    val likeCount: Int?,
    @SerializedName("replyCount")
    val replyCount: Int?,
    @SerializedName("isLiked")
    val isLiked: Boolean?,
    @SerializedName("isCollected")
    val isCollected: Boolean?
) {
    /**
     * The tag list and each entry in it may both be null, so readers check at both levels before
     * using either field.
     */
    data class StockTag(
        @SerializedName("commKey")
        val commKey: String?,
        @SerializedName("commName")
        val commName: String?
    )
}
