package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.recommendations

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.google.gson.annotations.SerializedName

/**
 * 取得文章推薦的response
 *
 * @property articles 文章清單
 * @property hasNext 還有更多資料
 * @property nextOffset 下一次顯示文章的位置，用來實作分頁加載
 */
data class GetRecommendationResponseBody(
    @SerializedName("articles")
    val articles: List<ArticleResponseBodyV2>,
    @SerializedName("hasNext")
    val hasNext: Boolean,
    @SerializedName("nextOffset")
    val nextOffset: Int
)
