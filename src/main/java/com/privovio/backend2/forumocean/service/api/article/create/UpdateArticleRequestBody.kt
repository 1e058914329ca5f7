package com.privovio.backend2.forumocean.service.api.article.create

import com.privovio.backend2.forumocean.service.api.variable.request.mediatype.MediaType
import com.google.gson.annotations.SerializedName

/**
 * 編輯文章: its new title, text and media
 */
data class UpdateArticleRequestBody(
    @SerializedName("title")
    val title: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("multiMedia")
    val multiMedia: List<MediaType>
)
