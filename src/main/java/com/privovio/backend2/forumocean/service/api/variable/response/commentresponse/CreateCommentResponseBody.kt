package com.privovio.backend2.forumocean.service.api.variable.response.commentresponse

import com.google.gson.annotations.SerializedName

/**
 * The index of a new comment
 */
data class CreateCommentResponseBody(
    @SerializedName("commentIndex")
    val commentIndex: Long?
)
