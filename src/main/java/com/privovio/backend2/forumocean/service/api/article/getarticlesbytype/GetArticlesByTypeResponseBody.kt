/*
 * Gson fills this from a JSON response that lists articles by type. The articles and nextCursor
 * fields may be null, while hasNext is declared non-null.
 */
package com.privovio.backend2.forumocean.service.api.article.getarticlesbytype

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.google.gson.annotations.SerializedName

data class GetArticlesByTypeResponseBody(

    @SerializedName("articles")
    val articles: List<ArticleResponseBodyV2>?,

    @SerializedName("hasNext")
    val hasNext: Boolean,

    @SerializedName("nextCursor")
    val nextCursor: Long?
)
