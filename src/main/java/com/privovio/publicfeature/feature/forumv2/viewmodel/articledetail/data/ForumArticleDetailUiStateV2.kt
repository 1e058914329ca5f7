/*
 * Holds the whole state of a forum article detail screen as one value: load status, the article
 * and its comments, reply progress, sort order, bookmark and paid-content flags, and which dialog
 * is open. Every field is a val, so a change means a new copy. Computed flags turn the load status
 * and whether an article is present into what the screen shows.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data

import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.CommentV2
import com.privovio.publicfeature.feature.forumv2.model.reply.ForumReplyStateV2
import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.CommentSortOrder
import com.privovio.publicfeature.feature.forumv2.view.common.block.data.ForumBlockConfirmStateV2
import com.privovio.publicfeature.feature.forumv2.view.common.error.data.ForumErrorDialogTypeV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data.ReactionDetailStateV2
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * A dialog counts as open when its nullable field is non-null. errorDialogState pairs the error
 * kind with the Throwable that caused it.
 */
data class ForumArticleDetailUiStateV2(
    // 載入
    val loadingState: WorkingState = WorkingState.Idle,
    val article: ArticleV2? = null,
    val comments: List<CommentV2> = emptyList(),
    val isRefreshing: Boolean = false,
    val isLoadingMoreComments: Boolean = false,
    val hasMoreComments: Boolean = true,

    // 留言
    val replyState: ForumReplyStateV2 = ForumReplyStateV2.Pending,
    val replyWorkingState: WorkingState = WorkingState.Idle,
    val myNewSubCommentsMap: Map<String, List<CommentV2>> = emptyMap(),

    // UI 狀態
    val showScrollToTopFab: Boolean = false,
    val commentSortOrder: CommentSortOrder = CommentSortOrder.NEW_TO_OLD,

    // dialog 狀態
    val errorDialogState: Pair<ForumErrorDialogTypeV2, Throwable>? = null,
    val reportDialogCommentId: String? = null,
    val deleteConfirmCommentId: String? = null,
    val blockConfirmState: ForumBlockConfirmStateV2? = null,
    val reactionDetailState: ReactionDetailStateV2? = null,
    val commentReactionDetailState: com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data.CommentReactionDetailStateV2? = null,

    // 收藏
    val showBookmarkSnackbar: Boolean = false,

    // 付費內容鎖定
    val isQuestionLocked: Boolean = false,
    val showUnlockDialog: Boolean = false,
    val pPointBalance: Int? = null,

    // 文章 dialog
    val reportDialogArticleId: Long? = null,
    val deleteConfirmArticleId: Long? = null,

    val myMemberId: Long? = null
) {
    val isLoading: Boolean get() = loadingState is WorkingState.Loading
    val isError: Boolean get() = loadingState is WorkingState.Error
    /**
     * Content needs both a Loaded status and a non-null article, so Loaded with a null article
     * shows neither content nor error.
     */
    val showContent: Boolean get() = loadingState is WorkingState.Loaded && article != null
    /**
     * An error only counts when no article is held. For example, Error with an article set gives
     * isError true but showError false, and showContent is also false.
     */
    val showError: Boolean get() = isError && article == null

    companion object {
        /**
         * This differs from the default constructor only in loadingState, so isLoading is already
         * true before the first fetch, while a plain constructor call starts Idle.
         */
        val INITIAL = ForumArticleDetailUiStateV2(
            loadingState = WorkingState.Loading
        )
    }
}
