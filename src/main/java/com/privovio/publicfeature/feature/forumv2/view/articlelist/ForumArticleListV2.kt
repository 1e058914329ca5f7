/*
 * Renders a paginated forum article list with pull-to-refresh, switching between a loading
 * indicator, an empty state and a LazyColumn of article rows, plus previews fed by fixed sample
 * articles. The caller owns all data and flags. This composable only reads them and reports user
 * intent through onRefresh, onLoadMore, onAction and onClickArticle. Scroll position from
 * listState feeds a derived flag that, combined with the latest loading flags, calls onLoadMore
 * each time the last visible row comes within three items of the end. The pull-refresh gesture and
 * its indicator are attached to the outer Box, so they surround whichever branch is showing.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import com.privovio.publicfeature.feature.forumv2.view.common.empty.ForumArticleListEmptyStateV2
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.view.common.data.ForumArticleUiActionV2
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 論壇文章列表 (V2 版本)
 *
 * 支援文章清單顯示、載入狀態、空狀態、下拉重新整理與貼文動作。
 *
 * ## 功能
 * - LazyColumn 高效能列表渲染（支援大量資料）
 * - 預設情況下，當捲動至倒數 3 個項目時自動觸發獲取下一頁資料：onLoadMore
 * - 使用 pullRefreshState 提供「下拉重新整理」，放在最外層，資料為空時也可下拉
 * - 透過 onRefresh 觸發重新整理，由呼叫方提供重新整理資料行為
 *
 * ## 配置
 * - modifier: Compose [Modifier]，用於自訂整體 Layout（如 padding、size）
 * - articles: [ArticleV2] 清單，作為 LazyColumn 的資料來源
 * - isLoading: 表示目前是否正在載入第一頁資料或初次載入列表
 * - isRefreshing: 是否正在執行重新整理
 * - onRefresh: 由呼叫者實作的下拉重新整理行為
 * - isLoadingMore: 是否正在載入更多資料（分頁 load more）
 * - hasMoreData: 是否仍有下一頁資料可供分頁載入
 * - onLoadMore: 載入更多資料行為
 * - onAction: 統一貼文動作事件回傳
 * - onClickArticle: 單一貼文點擊事件
 * - listState: LazyColumn 的 [LazyListState]，讓入口可控制滾動位置
 * - listHeader: 列表最上方可選 header（以 `item` 呈現，隨列表一起捲動）
 * - stickyHeaderContent: 列表 sticky header（以 `stickyHeader` 呈現，捲動時會固定顯示）
 *
 * ## 補充
 * - 最底部如果 isLoadingMore,則顯示Loading View
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ForumArticleListV2(
    articles: List<ArticleV2>,
    isLoading: Boolean,
    isRefreshing: Boolean,
    isLoadingMore: Boolean,
    hasMoreData: Boolean,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onAction: (ForumArticleUiActionV2) -> Unit,
    onClickArticle: (ArticleV2) -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    listHeader: (@Composable (() -> Unit))? = null,
    stickyHeaderContent: (@Composable (() -> Unit))? = null,
) {
    // The spinner follows the caller's isRefreshing, so the caller must set that flag back to
    // false after onRefresh completes, or the indicator stays visible.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = onRefresh
    )

    // The derivedStateOf below is created once inside remember, so reading the plain parameters
    // there would freeze their first values. These State wrappers always hold the latest values,
    // and because they are state reads, the derived flag recomputes whenever any of the three
    // flags changes.
    val currentHasMoreData by rememberUpdatedState(hasMoreData)
    val currentIsLoadingMore by rememberUpdatedState(isLoadingMore)
    val currentIsLoading by rememberUpdatedState(isLoading)

    /** 取得是否達標 */
    val shouldLoadMore by remember {
        // Recomputes on every scroll and flag change, but only notifies readers when the Boolean
        // result flips, so ordinary scrolling does not restart the effect below.
        derivedStateOf {
            // totalItemsCount counts every LazyColumn entry, including the optional header, the
            // sticky header and the loading_more row, not just articles. Example: 20 articles plus
            // a header give 21 items, so the condition holds once index 18 or later is the last
            // visible item.
            val layoutInfo = listState.layoutInfo
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()

            // 符合所有條件才觸發
            lastVisibleItem != null && lastVisibleItem.index >= layoutInfo.totalItemsCount - 3 &&
                    currentHasMoreData && !currentIsLoadingMore && !currentIsLoading
        }
    }
    /** 如果達標 即觸發分頁 */
    LaunchedEffect(shouldLoadMore) {
        // The effect restarts only when shouldLoadMore changes, so onLoadMore fires on a
        // false-to-true transition, not on every scroll frame. While the caller has isLoadingMore
        // set, the flag is false. If the end is still in view after loading finishes and
        // hasMoreData is true, it flips back to true and the next page is requested.
        if (shouldLoadMore) {
            onLoadMore()
        }
    }
    // Attaching pullRefresh to this outer Box rather than to the LazyColumn keeps the gesture
    // handler and the indicator, which is drawn last and so on top, in place across all three
    // branches.
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        // Branch order matters. An empty list while isLoading shows the spinner, and an empty list
        // otherwise shows the empty state. A non-empty list stays visible even while isLoading is
        // true.
        when {
            // 初始載入中
            isLoading && articles.isEmpty() -> ForumArticleListLoadingV2()
            // 空狀態
            articles.isEmpty() -> ForumArticleListEmptyStateV2()
            // 顯示 LazyColumn
            else -> {
                // Read once here in composable scope and captured by every item lambda below for
                // row backgrounds and divider colour.
                val extensionColors = LocalExtensionColorScheme.current
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(vertical = 8.dp)
                ) {
                    // The header is an ordinary item, so it scrolls away with the rows and adds
                    // one to the totalItemsCount used by the load-more threshold.
                    if (listHeader != null) {
                        item(key = "list_header") {
                            listHeader.invoke()
                        }
                    }

                    // Sticky Header
                    if (stickyHeaderContent != null) {
                        // Stays pinned at the top while the rows beneath it scroll, and likewise
                        // counts as one item toward the load-more threshold.
                        stickyHeader(key = "list_sticky_header") {
                            stickyHeaderContent.invoke()
                        }
                    }
                    // 文章項目
                    itemsIndexed(
                        items = articles
                    ) { index, article ->
                        ForumArticleListItemV2(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(extensionColors.surfaceBackground1),
                            article = article,
                            onAction = onAction,
                            onClick = onClickArticle
                        )

                        // 分隔線（最後一個項目不顯示）
                        if (index < articles.lastIndex) {
                            // Drawn inside each article's own item rather than as a separate
                            // entry, so n articles produce n-1 dividers and add nothing to
                            // totalItemsCount.
                            Divider(
                                color = extensionColors.borderPrimary
                            )
                        }
                    }

                    // 載入更多指示器
                    if (isLoadingMore) {
                        // Appended only while isLoadingMore is true. During that time
                        // shouldLoadMore is already false, so this extra trailing item cannot
                        // trigger another page request.
                        item(key = "loading_more") {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
            }
        }

        // 下拉重新整理指示器
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

// === Preview ===

@Preview(showBackground = true)
@Preview(
    name = "ForumArticleListV2 Dark Mode",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
/**
 * Renders the list branch with three sample articles in both light and dark themes. hasMoreData is
 * true, but onLoadMore is a no-op, so pagination has no visible effect here.
 */
@Composable
private fun ForumArticleListV2Preview() {
    // The theme wrapper supplies LocalExtensionColorScheme, which the list branch reads for row
    // backgrounds and dividers.
    PublicFeatureTheme {
        ForumArticleListV2(
            articles = getPreviewArticlesV2(),
            isLoading = false,
            isRefreshing = false,
            isLoadingMore = false,
            hasMoreData = true,
            onRefresh = {},
            onLoadMore = {},
            onAction = {},
            onClickArticle = {}
        )
    }
}

/**
 * Both annotations render the initial-loading branch, with empty articles and isLoading set to
 * true. The second annotation also switches to night mode.
 */
@Preview(showBackground = true)
@Preview(
    name = "ForumArticleListV2 Loading",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun ForumArticleListV2LoadingPreview() {
    PublicFeatureTheme {
        ForumArticleListV2(
            articles = emptyList(),
            isLoading = true,
            isRefreshing = false,
            isLoadingMore = false,
            hasMoreData = true,
            onRefresh = {},
            onLoadMore = {},
            onAction = {},
            onClickArticle = {}
        )
    }
}

/**
 * Empty articles with isLoading false select the empty-state branch, so no LazyColumn is composed
 * and the load-more logic has no rows to watch.
 */
@Preview(showBackground = true)
@Preview(
    name = "ForumArticleListV2 Empty",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun ForumArticleListV2EmptyPreview() {
    PublicFeatureTheme {
        ForumArticleListV2(
            articles = emptyList(),
            isLoading = false,
            isRefreshing = false,
            isLoadingMore = false,
            hasMoreData = true,
            onRefresh = {},
            onLoadMore = {},
            onAction = {},
            onClickArticle = {}
        )
    }
}

// === Preview Data Generator ===

private fun getPreviewArticlesV2(): List<ArticleV2> = listOf(
    ArticleV2.RegularV2(
        articleId = 1L,
        author = AuthorV2(0L, 0L, "投資達人", "", 15, false, true),
        createTime = System.currentTimeMillis(),
        title = "台股今日走勢分析",
        content = "今天台股開高走低，主要受到國際股市影響...",
        contentImages = emptyList(),
        "",
        "",
        stockTags = emptyList(),
        likeCount = 128,
        commentCount = 45,
        bookmarkCount = 23,
        isLiked = true,
        isBookmark = false,
        false
    ),
    ArticleV2.RegularV2(
        articleId = 2L,
        author = AuthorV2(0L, 0L, "股市小白", "", 5, false, false),
        createTime = System.currentTimeMillis() - 3600000,
        title = "新手請益：如何開始投資？",
        content = "大家好，我是投資新手，想請問各位前輩...",
        contentImages = emptyList(),
        "",
        "",
        stockTags = emptyList(),
        likeCount = 56,
        commentCount = 23,
        bookmarkCount = 12,
        isLiked = false,
        isBookmark = true,
        false
    ),
    ArticleV2.RegularV2(
        articleId = 3L,
        author = AuthorV2(0L, 0L, "連結分享達人", "", 10, false, false),
        createTime = System.currentTimeMillis() - 7200000,
        title = "整理幾個不錯的財經新聞來源",
        content = "分享幾個我常看的財經新聞連結：\n\n1. Yahoo 股市新聞 https://tw.stock.yahoo.com/news/台積電營收創新高-123456.html\n2. 鉅亨網 https://news.cnyes.com/news/id/1234567\n3. 聯合新聞網 https://udn.com/news/story/7251/1234567\n4. Example 短網址 http://short.example/abcdef\n\n這些都是不錯的資訊來源，大家可以參考看看！",
        contentImages = emptyList(),
        "",
        "",
        stockTags = listOf(StockTagV2("2330", "台積電")),
        likeCount = 87,
        commentCount = 15,
        bookmarkCount = 42,
        isLiked = false,
        isBookmark = true,
        false
    )
)
