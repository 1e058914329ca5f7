/*
 * Holds shared composable lambdas that draw ForumArticleListV2 in its empty and filled states,
 * plus the load-more item, each passing no-op callbacks so the views can be shown without wiring
 * any events.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Both list lambdas set isRefreshing and isLoadMore to false and isEnable to true, differing only
 * in articles and isEmpty; the load-more lambda needs a LazyItemScope receiver, so it can only be
 * called from inside a lazy list item.
 */
internal object ComposableSingletonsForumArticleListV2 {

    /**
     * 在文章數量為 0 的情況下顯示
     */
    val lambda1618721470: @Composable() () -> Unit = {
        ForumArticleListV2(
            articles = emptyList(),
            isEmpty = true,
            isRefreshing = false,
            isLoadMore = false,
            isEnable = true,
            onStartRefresh = {},
            onLoadMore = {},
            onClickAction = {},
            onClickForumMainAccountAvatar = {}
        )
    }

    /**
     * 讀取更多 Loading View
     */
    val lambda262962332: @Composable LazyItemScope.() -> Unit =
        { ForumArticleListLoadMoreV2() }

    /**
     * 顯示文章列表
     */
    val lambda1547929406: @Composable() () -> Unit = {
        ForumArticleListV2(
            articles = previewArticlesV2,
            isEmpty = false,
            isRefreshing = false,
            isLoadMore = false,
            isEnable = true,
            onStartRefresh = {},
            onLoadMore = {},
            onClickAction = {},
            onClickForumMainAccountAvatar = {}
        )
    }
}
