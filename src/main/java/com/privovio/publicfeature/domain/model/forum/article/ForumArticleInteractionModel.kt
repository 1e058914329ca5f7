/*
 * Performs a user's actions on a forum article (bookmark, unbookmark, like, react, delete, report,
 * interest in a question) by delegating each to an injected use case. Every method runs its work
 * inside the coroutine context from dispatcherProvider.compute() and returns the use case's Result
 * unchanged. Bookmark, unbookmark, like and delete also report the change to
 * updateForumUserModifyStateUseCase, but only after the call succeeds. A failed action therefore
 * never reaches the recorded modify state. The class keeps no state of its own between calls.
 */
package com.privovio.publicfeature.domain.model.forum.article

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.articles.DeleteArticle
import com.privovio.forum.core.collections.CollectArticle
import com.privovio.forum.core.collections.RemoveCollectedArticle
import com.privovio.forum.core.reactions.ReactToArticle
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.reports.ReportArticle
import com.privovio.publicfeature.domain.model.forum.report.ForumReportType
import com.privovio.publicfeature.domain.usecase.forum.article.InterestedQuestionUseCase
import com.privovio.publicfeature.domain.usecase.forum.modify.UpdateForumUserModifyStateUseCase
import kotlinx.coroutines.withContext

/**
 * 文章的互動模塊
 * 裡面包含文章的按讚, 收藏, 檢舉, 刪除等等...功能
 */
internal class ForumArticleInteractionModel(
    private val collectArticle: CollectArticle,
    private val removeCollectedArticle: RemoveCollectedArticle,
    private val reactToArticle: ReactToArticle,
    private val deleteArticle: DeleteArticle,
    private val reportArticle: ReportArticle,
    private val interestedQuestionUseCase: InterestedQuestionUseCase,
    private val updateForumUserModifyStateUseCase: UpdateForumUserModifyStateUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 收藏文章
     *
     * @param articleId 文章id
     */
    suspend fun bookmarkArticle(articleId: Long): Result<Unit> {
        // The caller suspends until both the bookmark call and any state update have finished.
        return withContext(dispatcherProvider.compute()) {
            val result = collectArticle.execute(articleId)
            // On failure the modify state is left untouched and the failed Result is passed
            // straight through.
            if (result.isSuccess) {
                // The true flag marks the article as bookmarked, mirroring the false flag sent
                // when a bookmark is removed.
                updateForumUserModifyStateUseCase(
                    UpdateForumUserModifyStateUseCase.State.Article.Bookmark(
                        articleId, true
                    )
                )
            }
            result
        }
    }

    /**
     * 取消收藏文章
     *
     * @param articleId 文章id
     */
    suspend fun cancelBookmarkArticle(articleId: Long): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            val result = removeCollectedArticle.execute(articleId)
            // Only a successful removal records Bookmark(articleId, false).
            if (result.isSuccess) {
                updateForumUserModifyStateUseCase(
                    UpdateForumUserModifyStateUseCase.State.Article.Bookmark(
                        articleId, false
                    )
                )
            }
            result
        }
    }

    /**
     * 點讚文章
     *
     * @param articleId 文章id
     */
    suspend fun likeArticle(articleId: Long): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            // A like uses the same reaction use case as reactToArticle, with the type fixed to
            // ReactionType.LIKE.
            val result = reactToArticle.execute(articleId, ReactionType.LIKE)
            // Unlike the generic reactToArticle, a successful like is also recorded as
            // Like(articleId, true).
            if (result.isSuccess) {
                updateForumUserModifyStateUseCase(
                    UpdateForumUserModifyStateUseCase.State.Article.Like(
                        articleId, true
                    )
                )
            }
            result
        }
    }

    /**
     * 反應文章
     *
     * @param articleId 文章id
     * @param reactionType @see[ReactionType]
     */
    suspend fun reactToArticle(articleId: Long, reactionType: ReactionType): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            // No modify state is sent here, even when LIKE is passed in, so use likeArticle when
            // the recorded like state must follow.
            reactToArticle.execute(articleId, reactionType)
        }
    }

    /**
     * 刪除文章
     *
     * @param articleId 文章id
     */
    suspend fun deleteArticle(articleId: Long): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            val result = deleteArticle.execute(articleId)
            // Delete carries only the id and is sent only once the deletion has succeeded.
            if (result.isSuccess) {
                updateForumUserModifyStateUseCase(
                    UpdateForumUserModifyStateUseCase.State.Article.Delete(articleId)
                )
            }
            result
        }
    }

    /**
     * 檢舉文章
     *
     * @param articleId 文章id
     * @param reportType 檢舉原因
     */
    suspend fun reportArticle(articleId: Long, reportType: ForumReportType): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            // Only the report type's code is sent, and reports record no modify state.
            reportArticle.execute(articleId, reportType.code)
        }
    }

    /**
     * 對此發問感到興趣
     *
     * @param articleId 文章id
     */
    suspend fun interestedInQuestion(articleId: Long): Result<Unit?> {
        return withContext(dispatcherProvider.compute()) {
            // The result type is Unit? rather than Unit, and no modify state is recorded.
            interestedQuestionUseCase.invoke(articleId)
        }
    }
}
