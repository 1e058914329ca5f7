package com.privovio.backend2.forumoceancolumnist.service.api.group.quickanswer

import com.google.gson.annotations.SerializedName

/**
 * The newest comment of a board.
 */
data class GetGroupBoardQuickAnswerResponse(
    @SerializedName("articleId")
    val articleId: Long?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("createTime")
    val createTime: Long?
)
