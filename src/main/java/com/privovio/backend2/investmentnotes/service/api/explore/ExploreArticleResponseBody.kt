package com.privovio.backend2.investmentnotes.service.api.explore

import com.privovio.backend2.investmentnotes.service.api.article.PageInfo
import com.google.gson.annotations.SerializedName

/**
 * Get explore article response body
 *
 * @property summaryArticles 文章摘要列表
 * @property pageInfo 分頁游標
 * @property totalArticles 共幾篇文章
 */
data class ExploreArticleResponseBody(
    @SerializedName("summaryArticles") val summaryArticles: List<SummaryArticle>?,
    @SerializedName("pageInfo") val pageInfo: PageInfo,
    @SerializedName("totalArticles") val totalArticles: Long
) {
    /**
     * Summary article
     *
     * @property id id
     * @property authorId 作者id
     * @property title 文章標題
     * @property tags 文章標籤
     * @property stockTags 股票標籤
     * @property previewImgUrl 文章預覽圖網址
     * @property updatedAt 文章編輯時間
     * @property createdAt 文章建立時間
     * @property totalViews 文章點閱次數
     * @property pricingModel 付費參數
     * @property bonusPoint 獎勵點數
     * @property unitIds 市場id
     */
    data class SummaryArticle(
        @SerializedName("articleId") val id: String,
        @SerializedName("authorId") val authorId: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("tags") val tags: List<String>?,
        @SerializedName("stockTags") val stockTags: List<String>?,
        @SerializedName("previewImgUrl") val previewImgUrl: String?,
        /**
         * unixTime
         */
        @SerializedName("updatedAt") val updatedAt: Long,
        @SerializedName("createdAt") val createdAt: Long,
        @SerializedName("totalViews") val totalViews: Long,
        @SerializedName("pricingModel") val pricingModel: String,
        @SerializedName("bonusPoint") val bonusPoint: Int,
        @SerializedName("unitIds") val unitIds: List<Long>?
    )
}
