/*
 * Gson reads a single-article reply: the article and its comments sit inside a nullable data
 * wrapper.
 */
package com.privovio.backend2.ocean.service.api.getsinglearticle

import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.backend2.ocean.service.api.variable.Comment
import com.google.gson.annotations.SerializedName

data class GetSingleArticleResponseBody(
    @SerializedName("data")
    val data: Data?
) {
    /**
     * An absent commentResult ends up null whether Gson or Kotlin code builds Data.
     */
    data class Data(
        @SerializedName("article")
        val article: Article?,
        @SerializedName("commentResult")
        val commentResult: List<Comment>? = null
    )
}
