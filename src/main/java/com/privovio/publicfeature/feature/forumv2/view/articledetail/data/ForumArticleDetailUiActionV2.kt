/*
 * Defines the actions the article detail screen can send as one sealed hierarchy, so an exhaustive
 * `when` over it must handle each subtype. Five subtypes are data classes that each wrap one
 * value: an article, comment or reply sub-action, a scroll direction, or a sort order. The rest
 * are data objects with no payload.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail.data

import com.privovio.publicfeature.feature.forumv2.view.common.data.ForumArticleUiActionV2

/**
 * 文章詳細頁面的 UI Action
 *
 * 定義使用者在文章詳細頁面可執行的操作。
 */
sealed class ForumArticleDetailUiActionV2 {
    // ==================== 文章區域 ====================

    /**
     * 文章區操作
     *
     * @property action 具體的文章操作
     */
    data class ArticleAction(
        val action: ForumArticleUiActionV2,
    ) : ForumArticleDetailUiActionV2()

    // ==================== 留言區域 ====================

    /**
     * 捲動到頂端
     */
    data object ScrollToTop : ForumArticleDetailUiActionV2()

    /**
     * 捲動列表（通知列表位置變化）
     *
     * @property direction 捲動方向
     */
    data class ScrollList(val direction: ScrollDirection) : ForumArticleDetailUiActionV2()

    /**
     * 切換留言排序方式
     *
     * @property sortOrder 新的排序方式
     */
    data class ChangeCommentSort(
        val sortOrder: CommentSortOrder,
    ) : ForumArticleDetailUiActionV2()

    /**
     * 加載更多留言
     */
    data object LoadMoreComments : ForumArticleDetailUiActionV2()

    // ==================== 留言項目互動 ====================

    /**
     * 留言操作
     *
     * @property action 具體的留言操作
     */
    data class CommentAction(
        val action: ForumCommentUiActionV2,
    ) : ForumArticleDetailUiActionV2()

    /**
     * 回覆操作
     *
     * @property action 具體的回覆操作
     */
    data class ReplyAction(
        val action: ForumReplyUiActionV2,
    ) : ForumArticleDetailUiActionV2()

    // ==================== 全文解鎖 ====================

    data object ClickUnlockButton : ForumArticleDetailUiActionV2()

    /**
     * Carries no payload, so any data the unlock step needs must come from the receiver's own
     * state.
     */
    data object ConfirmUnlock : ForumArticleDetailUiActionV2()

    /**
     * Also a singleton with no payload, so the receiver cannot tell two dispatches of it apart.
     */
    data object DismissUnlockDialog : ForumArticleDetailUiActionV2()

    // ==================== 其他 ====================

    /**
     * 刷新頁面內容
     */
    data object RefreshContent : ForumArticleDetailUiActionV2()
}
