/*
 * Declares the note-comment operations, each a suspend call whose outcome is wrapped in a Kotlin
 * Result. Default parameters build each request: domain is read from the manager's
 * noteExtensionSettingAdapter when the call is made, and url appends an endpoint path to that
 * domain. Defaults evaluate left to right, so a custom domain flows into the default url, while
 * passing url directly leaves domain unused. In getCommentCountByNoteIds, ids [1, 2, 3] are joined
 * into the path segment "1,2,3".
 */
package com.privovio.backend2.note_extension.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.note_extension.service.api.createreply.CreateCommentResponseBody
import com.privovio.backend2.note_extension.service.api.getnotecommentcount.GetCommentCountByNoteIdsResponseBody
import com.privovio.backend2.note_extension.service.api.getreplylistbyid.GetCommentListByNoteIdResponseBody

interface NoteExtensionWeb {

    /**
     * Every default domain argument calls this on each invocation, so a change to the adapter's
     * domain applies to the next request.
     */
    val manager: GlobalBackend2Manager

    /**
     * 批次取得註解列表留言數量
     *
     * @param noteIdList 註解id
     * @return [GetCommentCountByNoteIdsResponseBody]
     */
    suspend fun getCommentCountByNoteIds(
        noteIdList: List<Long>,
        domain: String = manager.noteExtensionSettingAdapter.domain,
        url: String = domain + "NoteExtension/api/Note/GetNoteCommentCount/${
            noteIdList.joinToString(
                separator = ","
            )
        }",
    ): Result<List<GetCommentCountByNoteIdsResponseBody.CommentCount>>

    /**
     * 創建註解留言
     *
     * @param noteId 註解id
     * @param contentText 留言內容
     * @return [CreateCommentResponseBody]
     */
    suspend fun createComment(
        noteId: Long,
        createTime: Long,
        contentText: String,
        contentImageUrl: String?,
        domain: String = manager.noteExtensionSettingAdapter.domain,
        url: String = domain + "NoteExtension/api/Comment/Create/${noteId}",
    ): Result<CreateCommentResponseBody>

    /**
     * 刪除註解留言
     *
     * @param noteId 註解id
     * @param commentId 留言id
     * @return Unit
     */
    suspend fun deleteComment(
        noteId: Long,
        commentId: Long,
        domain: String = manager.noteExtensionSettingAdapter.domain,
        url: String = domain + "NoteExtension/api/Comment/Delete/${noteId}/${commentId}",
    ): Result<Unit>

    /**
     * 獲取註解留言列表
     *
     * @param noteId 註解id
     * @param commentId 留言id, 沒帶或是空字串為找 Front
     * @param count 數量
     * @return [GetCommentListByNoteIdResponseBody]
     */
    suspend fun getCommentListByNoteId(
        noteId: Long,
        commentId: Long,
        count: Int,
        domain: String = manager.noteExtensionSettingAdapter.domain,
        url: String = domain + "NoteExtension/api/Comment/Get/${noteId}",
    ): Result<List<GetCommentListByNoteIdResponseBody.Comment>>
}
