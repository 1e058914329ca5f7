package com.privovio.backend2.forumocean.service.api.article.create

import com.google.gson.annotations.SerializedName

/**
 * The id of a new article
 */
data class CreateArticleResponseBody(
    @SerializedName("articleId")
    val articleId: Long?
)
