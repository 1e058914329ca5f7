package com.privovio.backend2.note_extension.service.api.createreply

import com.google.gson.annotations.SerializedName

/**
 * 新增留言
 */
data class CreateCommentRequestBody(
    @SerializedName("createTime")
    val createTime: Long,
    @SerializedName("contentText")
    val contentText: String,
    @SerializedName("contentImage")
    val contentImageUrl: String?
)
