package com.privovio.publicfeature.domain.model.forum.comment

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.comments.DeleteComment
import com.privovio.forum.core.reactions.ReactToComment
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.reports.ReportComment
import com.privovio.publicfeature.domain.model.forum.report.ForumReportType
import kotlinx.coroutines.withContext

/**
 * 對貼文留言進行互動（按讚、刪除、檢舉）的 Use Case
 *
 * @param reactToComment 貼文留言反應 Service
 * @param deleteComment 刪除貼文留言 Service
 * @param reportComment 檢舉貼文留言 Service
 * @param dispatcherProvider 協程 Dispatcher 提供者，負責 computation 等調度，預設為 [DefaultDispatcherProvider]
 */
class ForumCommentInteractionModel(
    private val reactToComment: ReactToComment,
    private val deleteComment: DeleteComment,
    private val reportComment: ReportComment,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 對留言按讚
     *
     * @param commentId 留言 ID
     * @return [Result.success] 成功，或 [Result.failure] 失敗
     */
    suspend fun likeComment(commentId: String): Result<Unit> {
        // The service call runs on the compute dispatcher, and the caller resumes on its own
        // dispatcher once the Result is returned.
        return withContext(dispatcherProvider.compute()) {
            // Same call as reactToComment with the reaction type fixed to LIKE.
            reactToComment.execute(commentId, ReactionType.LIKE)
        }
    }

    /**
     * 對留言做出指定反應
     *
     * @param commentId 留言 ID
     * @param reactionType 反應類型
     * @return [Result.success] 成功，或 [Result.failure] 失敗
     */
    suspend fun reactToComment(
        commentId: String,
        reactionType: ReactionType
    ): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            // Here reactToComment names the injected service property, not this method, so the
            // call does not recurse.
            reactToComment.execute(commentId, reactionType)
        }
    }

    /**
     * 刪除指定留言
     *
     * @param commentId 留言 ID
     * @return [Result.success] 成功，或 [Result.failure] 失敗
     */
    suspend fun deleteComment(commentId: String): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            deleteComment.execute(commentId)
        }
    }

    /**
     * 檢舉留言
     *
     * @param commentId 留言 ID
     * @param reportType 檢舉原因類型，參考 [ForumReportType]
     * @return [Result.success] 成功，或 [Result.failure] 失敗
     */
    suspend fun reportComment(
        commentId: String,
        reportType: ForumReportType
    ): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            // The service receives the report type's code, not the enum, so ForumReportType must
            // keep a code for every reason offered.
            reportComment.execute(commentId, reportType.code)
        }
    }
}
