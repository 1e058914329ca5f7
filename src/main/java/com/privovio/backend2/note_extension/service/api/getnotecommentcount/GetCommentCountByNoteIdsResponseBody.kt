package com.privovio.backend2.note_extension.service.api.getnotecommentcount

import com.google.gson.annotations.SerializedName

/**
 * 筆記留言數
 */
class GetCommentCountByNoteIdsResponseBody {
    /**
     * One note's comment count, deleted comments included in [count] and counted in [deletedCount].
     */
    data class CommentCount(
        @SerializedName("noteId")
        val noteId: Long?,
        @SerializedName("count")
        val count: Int?,
        @SerializedName("deletedCount")
        val deletedCount: Int?
    )
}
