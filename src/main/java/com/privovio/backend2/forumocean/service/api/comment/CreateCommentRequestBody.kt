package com.privovio.backend2.forumocean.service.api.comment

import com.privovio.backend2.forumocean.service.api.variable.request.mediatype.MediaType
import com.google.gson.annotations.SerializedName

/**
 * 新留言: its text and media
 */
data class CreateCommentRequestBody(
    @SerializedName("text")
    val text: String,
    @SerializedName("multiMedia")
    val multiMedia: List<MediaType>
)
