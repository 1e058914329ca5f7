/*
 * Models the JSON body of a paged trends article list, which Gson fills through the
 * @SerializedName keys. It holds a nullable list of summary entries and the paging data in
 * PageInfo. Each entry carries ids, title, tag lists, a preview image and text, and numeric
 * timestamps and view counts.
 */
package com.privovio.backend2.investmentnotes.service.api.trends

import com.privovio.backend2.investmentnotes.service.api.article.PageInfo
import com.google.gson.annotations.SerializedName

/**
 * 趨勢文章
 */
data class TrendsArticleResponseBody(
    @SerializedName("trendsSummaryArticles")
    val trendsSummaryArticles: List<TrendsSummaryArticle>?,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo,
) {

    /**
     * One entry of the list. The property id is read from the JSON key articleId, not id.
     * updatedAt, createdAt and totalViews are non-nullable Long values, while most text and list
     * fields may be null.
     */
    data class TrendsSummaryArticle(
        /**
         * 文章 ID
         */
        @SerializedName("articleId")
        val id: String,

        /**
         * 作者 ID
         */
        @SerializedName("authorId")
        val authorId: String?,

        /**
         * 標題
         */
        @SerializedName("title")
        val title: String?,

        /**
         * 分類
         */
        @SerializedName("tags")
        val tags: List<String>?,

        /**
         * 股票分類
         */
        @SerializedName("stockTags")
        val stockTags: List<String>?,

        /**
         * 圖片url
         */
        @SerializedName("previewImgUrl")
        val previewImgUrl: String?,

        /**
         * 文章更新時間
         */
        @SerializedName("updatedAt")
        val updatedAt: Long,

        /**
         * 文章建立時間
         */
        @SerializedName("createdAt")
        val createdAt: Long,

        /**
         * 點閱數
         */
        @SerializedName("totalViews")
        val totalViews: Long,

        /**
         * 內文預覽
         */
        @SerializedName("previewContent")
        val previewContent: String,
    )
}
