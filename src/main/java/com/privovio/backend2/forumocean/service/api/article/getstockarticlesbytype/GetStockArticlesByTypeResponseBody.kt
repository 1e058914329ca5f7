package com.privovio.backend2.forumocean.service.api.article.getstockarticlesbytype

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.google.gson.annotations.SerializedName

/**
 * 依類型取得股票文章的 response
 *
 * @property articles 文章列表.
 * @property hasNext 是否有下一篇文章.
 * @property nextCursor 下一篇文章ID.
 */
data class GetStockArticlesByTypeResponseBody(
    @SerializedName("articles")
    val articles: List<ArticleResponseBodyV2>?,

    @SerializedName("hasNext")
    val hasNext: Boolean,

    @SerializedName("nextCursor")
    val nextCursor: Long?
)
