/*
 * Gson targets for the comment-list reply. Each Comment nests a Content that holds its text and
 * image, and every field in both classes is nullable.
 */
package com.privovio.backend2.note_extension.service.api.getreplylistbyid

import com.google.gson.annotations.SerializedName

/**
 * 筆記留言列表
 */
class GetCommentListByNoteIdResponseBody {
    /**
     * One comment; [deleted] is set (its deletion time) for a deleted comment.
     */
    data class Comment(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("memberId")
        val memberId: Long?,
        @SerializedName("createTime")
        val createTime: Long?,
        @SerializedName("content")
        val content: Content?,
        @SerializedName("deleted")
        val deleted: Long?
    )

    /**
     * A comment's body. The JSON keys contentText and contentImage may each be absent, and the
     * matching field is then null.
     */
    data class Content(
        @SerializedName("contentText")
        val contentText: String?,
        @SerializedName("contentImage")
        val contentImage: String?
    )
}
