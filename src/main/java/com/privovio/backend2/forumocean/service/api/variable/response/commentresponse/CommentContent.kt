package com.privovio.backend2.forumocean.service.api.variable.response.commentresponse

import com.privovio.backend2.forumocean.service.api.variable.response.mediatype.MediaTypeInfo
import com.google.gson.annotations.SerializedName

/**
 * 留言內容: its text and media
 */
data class CommentContent(
    @SerializedName("text")
    val text: String?,
    @SerializedName("multiMedia")
    val multiMedia: List<MediaTypeInfo>?
)
