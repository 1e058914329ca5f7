/*
 * Describes the Gson-mapped JSON reply to a tag-based article search: one list of article
 * summaries, a PageInfo for paging, and a separate article count.
 */
package com.privovio.backend2.investmentnotes.service.api.search

import com.privovio.backend2.investmentnotes.service.api.article.PageInfo
import com.google.gson.annotations.SerializedName

/**
 * summaryArticles is nullable, so readers must handle both null and an empty list.
 */
data class SearchArticlesByTagsResponseBody(
    @SerializedName("summaryArticles")
    val summaryArticles: List<SummaryArticle>?,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo,
    @SerializedName("totalArticles")
    val totalArticles: Long
) {
    /**
     * One entry per article; Gson does not check Kotlin nullability, so non-null fields like
     * articleId can still arrive null, and numeric fields zero, if the JSON omits them.
     */
    data class SummaryArticle(
        @SerializedName("articleId")
        val articleId: String,
        @SerializedName("authorId")
        val authorId: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("tags")
        val tags: List<String>?,
        @SerializedName("stockTags")
        val stockTags: List<String>?,
        @SerializedName("previewImgUrl")
        val previewImgUrl: String?,
        @SerializedName("updatedAt")
        val updatedAt: Long,
        @SerializedName("createdAt")
        val createdAt: Long,
        @SerializedName("totalViews")
        val totalViews: Long,
        @SerializedName("pricingModel")
        val pricingModel: String,
        @SerializedName("bonusPoint")
        val bonusPoint: Int,
        @SerializedName("unitIds")
        val unitIds: List<Long>?
    )
}
