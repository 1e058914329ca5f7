/*
 * Models the fixed set of requests an article list screen can raise: reloading, paging, changing
 * sort order, and actions on one article or author. Each request carries only the article id,
 * member id, option index or sort option it needs.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data

import com.privovio.publicfeature.feature.forumv2.model.sort.ForumSortOptionV2

/**
 * Being sealed, a when over these requests can be exhaustive without an else branch.
 */
sealed class ForumArticleListUiRequestV2 {

    // 重新整理
    data object Refresh : ForumArticleListUiRequestV2()

    // 載入更多（分頁）
    data object LoadMore : ForumArticleListUiRequestV2()

    // 更換排序選項
    data class ChangeSortOption(val sortOption: ForumSortOptionV2) : ForumArticleListUiRequestV2()

    // 切換按讚
    data class ToggleLike(val articleId: Long) : ForumArticleListUiRequestV2()

    // 切換收藏
    data class ToggleBookmark(val articleId: Long) : ForumArticleListUiRequestV2()

    // 投票
    data class Vote(val articleId: Long, val optionIndex: Int) : ForumArticleListUiRequestV2()

    // 作者追蹤
    data class FollowAuthor(val memberId: Long) : ForumArticleListUiRequestV2()
    /**
     * Following and unfollowing are two separate requests rather than one toggle like likes and
     * bookmarks.
     */
    data class UnfollowAuthor(val memberId: Long) : ForumArticleListUiRequestV2()
}
