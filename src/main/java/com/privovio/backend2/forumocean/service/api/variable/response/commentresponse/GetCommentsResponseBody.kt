package com.privovio.backend2.forumocean.service.api.variable.response.commentresponse

import com.google.gson.annotations.SerializedName

/**
 * One page of comments; [nextCommentIndex] asks for the next, [remainCount] 0 means no more.
 */
data class GetCommentsResponseBody(
    @SerializedName("comments")
    val comments: List<CommentResponseBodyV2>?,
    @SerializedName("nextCommentIndex")
    val nextCommentIndex: Long?,
    @SerializedName("remainCount")
    val remainCount: Int?
)
