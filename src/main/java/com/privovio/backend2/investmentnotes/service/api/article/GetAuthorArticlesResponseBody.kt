/*
 * Defines the JSON shape of a paged response of article summaries, mapped to and from JSON by Gson
 * through the SerializedName keys. Each response holds one page of summaries, a PageInfo with
 * cursors for the next request, and a total count.
 */
package com.privovio.backend2.investmentnotes.service.api.article

import com.google.gson.annotations.SerializedName

/**
 * The summary list is nullable, so callers must handle both an absent list and an empty one.
 */
data class GetAuthorArticlesResponseBody(
    @SerializedName("authorSummaryArticles")
    val authorSummaryArticles: List<AuthorSummaryArticle>?,

    @SerializedName("pageInfo")
    val pageInfo: PageInfo,

    @SerializedName("totalArticles")
    val totalArticles: Long
) {
    /**
     * The list fields here may also be null rather than empty, so check them before iterating.
     */
    data class AuthorSummaryArticle(
        @SerializedName("authorId")
        val authorId: String?,

        @SerializedName("id")
        val id: String,

        @SerializedName("title")
        val title: String?,

        @SerializedName("tags")
        val tags: List<String>?,

        @SerializedName("stockTags")
        val stockTags: List<String>?,

        @SerializedName("previewImgUrl")
        val previewImgUrl: String?,

        @SerializedName("privacyLevel")
        val privacyLevel: String,

        @SerializedName("totalViews")
        val totalViews: Long,

        @SerializedName("updatedAt")
        val updatedAt: Long,

        @SerializedName("createdAt")
        val createdAt: Long,

        @SerializedName("pricingModel")
        val pricingModel: String,

        @SerializedName("unitIds")
        val unitIds: List<Long>?,

        @SerializedName("bonusPoint")
        val bonusPoint: Int
    )
}
