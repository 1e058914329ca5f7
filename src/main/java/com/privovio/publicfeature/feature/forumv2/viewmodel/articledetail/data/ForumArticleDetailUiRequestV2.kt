/*
 * Defines the three requests the article-detail screen can send: refresh the list, load the next
 * page of comments, or re-sort comments.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data

import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.CommentSortOrder

sealed class ForumArticleDetailUiRequestV2 {
    /**
     * 重新整理列表
     */
    data object Refresh : ForumArticleDetailUiRequestV2()

    /**
     * 載入更多列表
     * 分頁相關
     */
    data object LoadMoreComments : ForumArticleDetailUiRequestV2()

    /**
     * This is the only request that carries data, namely the comment sort order to switch to.
     */
    data class ChangeCommentSort(val sortOrder: CommentSortOrder) : ForumArticleDetailUiRequestV2()
}
