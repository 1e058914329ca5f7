/*
 * Renders a paged list of investment strategy articles for one newsfeed page type, in either card
 * or timeline style. InvestmentStrategyListScreen gets a view model keyed by page name and list
 * style, logs page analytics once, passes the collected UI state to InvestmentStrategyListContent,
 * and sends the view model's one-off events to the navigation callbacks through HandleEvent.
 * InvestmentStrategyListContent picks a loading, error, empty or list branch from the state it is
 * given. It reports refresh, retry, load-more, clicks and scroll position back as
 * InvestmentStrategyListUiRequest values. One LazyListState is shared by the list, the paging
 * trigger and both scroll-to-top paths.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logNewsfeedArticleViewed
import com.privovio.publicfeature.feature.analytics.extension.logNewsfeedBreakingNewsViewed
import com.privovio.publicfeature.feature.analytics.extension.logNewsfeedInvestmentJournalViewed
import com.privovio.publicfeature.feature.analytics.extension.logNewsfeedTrendViewed
import com.privovio.publicfeature.feature.analytics.extension.logNewsfeedTutorialViewed
import com.privovio.publicfeature.feature.analytics.extension.logNewsfeedVipSectionViewed
import com.privovio.publicfeature.feature.analytics.extension.logPageViewed
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.component.InvestmentStrategyTimelineArticleCard
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.component.InvestmentStrategyTimelineDateHeader
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.component.InvestmentStrategyTimelineTimeHeader
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.InvestmentStrategyListUiRequest
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.InvestmentStrategyListUiState
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.InvestmentStrategyWorkingState
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.NewsfeedListStyle
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.NewsfeedPageType
import com.privovio.publicfeature.feature.newsfeed.view.common.TimelineDay
import com.privovio.publicfeature.feature.newsfeed.view.common.TimelineEntry
import com.privovio.publicfeature.ui.foundation.component.scrolltotop.ScrollToTopButton
import com.privovio.publicfeature.ui.foundation.component.scrolltotop.SCROLL_TO_TOP_CONTAINER_PADDING
import com.privovio.publicfeature.ui.foundation.extension.isFirstItemVisible
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * 投資策略文章列表 Screen 元件。
 *
 * 負責：
 * - 頁面進入打點（[NewsfeedPageType.getAnalyticsFrom]）。
 * - 透過 Koin [koinViewModel] 注入 ViewModel，key 依 pageType + listStyle 區分實例。
 * - 蒐集 ViewModel State 傳入 [InvestmentStrategyListContent]。
 * - 透過 [HandleEvent] 處理 ViewModel 發出的 UI 事件。
 *
 * @param pageType 列表頁種類。
 * @param onNavigateToStock 股票標籤點擊轉介。
 * @param onNavigateToArticleContent 文章點擊轉介。
 * @param modifier 外部 Modifier。
 * @param listStyle 呈現樣式。
 * @param header 可選的 header 區塊。
 * @param scrollToTopSignal 回到頂部訊號 Flow，預設為 `null`。
 * @param viewModel ViewModel，預設以 Koin `koinViewModel` 注入（key 含 pageType + listStyle）。
 */
@Composable
internal fun InvestmentStrategyListScreen(
    pageType: NewsfeedPageType,
    onNavigateToStock: (InvestmentStrategyArticleItem.StockTag) -> Unit,
    onNavigateToArticleContent: (articleId: String, articleTitle: String) -> Unit,
    modifier: Modifier = Modifier,
    listStyle: NewsfeedListStyle = NewsfeedListStyle.Card,
    header: (@Composable () -> Unit)? = null,
    scrollToTopSignal: Flow<Unit>? = null,
    viewModel: InvestmentStrategyListViewModel = koinViewModel(
        key = "${pageType.pageName}_$listStyle",
        parameters = { parametersOf(pageType, listStyle) },
    ),
) {
    // The default view model key joins the page name and the list style, so the Card and Timeline
    // lists of the same page get separate instances, while two screens with the same page and
    // style in one ViewModelStore share one. State is collected only while the lifecycle is at
    // least STARTED, so updates pause when the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the logging runs once each time the screen enters composition. A later
    // change of pageType while it stays composed does not log again. Each page type logs the
    // generic page view first and then exactly one type-specific event.
    LaunchedEffect(Unit) {
        // 僅執行頁面層打點
        analyticsAdapter.logPageViewed(pageType.analyticsFrom)
        // Feed/Timeline analytics events
        when (pageType) {
            is NewsfeedPageType.Trend ->
                analyticsAdapter.logNewsfeedTrendViewed()

            is NewsfeedPageType.Tutorial ->
                analyticsAdapter.logNewsfeedTutorialViewed()

            is NewsfeedPageType.InvestmentJournal ->
                analyticsAdapter.logNewsfeedInvestmentJournalViewed()

            is NewsfeedPageType.Article ->
                analyticsAdapter.logNewsfeedArticleViewed()

            is NewsfeedPageType.VipSection ->
                analyticsAdapter.logNewsfeedVipSectionViewed()

            is NewsfeedPageType.BreakingNews ->
                analyticsAdapter.logNewsfeedBreakingNewsViewed()
        }
    }

    // The content gets only the state and a request callback, so every user action goes through
    // viewModel.onRequest rather than touching the view model directly.
    InvestmentStrategyListContent(
        uiState = uiState,
        listStyle = listStyle,
        onRequest = viewModel::onRequest,
        modifier = modifier,
        header = header,
        scrollToTopSignal = scrollToTopSignal,
    )

    // Draws nothing itself; it only starts the event collection, so its position after the content
    // does not affect layout.
    HandleEvent(
        viewModel = viewModel,
        pageType = pageType,
        onNavigateToStock = onNavigateToStock,
        onNavigateToArticleContent = onNavigateToArticleContent,
    )
}

/**
 * 列表內容（可預覽 variant），含 Loading / Error 狀態 / 空狀態 / 文章列表 / 分頁觸發。
 *
 * @param uiState 目前 UI 狀態。
 * @param listStyle 呈現樣式。
 * @param onRequest 回傳 UI Request。
 * @param modifier 外部 Modifier。
 * @param header 可選的 header 區塊。非 null 時包在 LazyColumn 的第一個 `item` 內；
 *   狀態路徑（Loading / Error / Empty）下會與狀態內容一起渲染於頂部（不另起 LazyColumn）。
 * @param scrollToTopSignal 回到頂部訊號 Flow（Preview 可傳 `null`）。
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun InvestmentStrategyListContent(
    uiState: InvestmentStrategyListUiState,
    listStyle: NewsfeedListStyle,
    onRequest: (InvestmentStrategyListUiRequest) -> Unit,
    modifier: Modifier = Modifier,
    header: (@Composable () -> Unit)? = null,
    scrollToTopSignal: Flow<Unit>? = null,
) {
    val colorScheme = LocalExtensionColorScheme.current
    // This one state is read by the paging trigger, the scroll-to-top visibility check, the
    // external scroll signal and the button, so all of them see the same scroll position.
    val listState = rememberLazyListState()
    // Scope tied to this composition, needed because button onClick is not a suspend context but
    // animateScrollToItem is.
    val scope = rememberCoroutineScope()

    // 下拉重新整理
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = { onRequest(InvestmentStrategyListUiRequest.Refresh) },
    )

    // Read only by the Timeline branch; the Card branch and the branch choice both use
    // uiState.articles instead.
    val timelineDays = uiState.timelineDays

    // 分頁觸發：觀察最後一個可見 item 的 index，header 存在與否會重新啟動觀察
    val headerItemCount = if (header != null) 1 else 0
    // Paging runs off the index of the last visible item. The index, less the header, goes to the
    // view model as UpdateScrollPosition, and checkPreload decides whether to load the next page
    // (near the end only, not while loading more, after a load-more error or with no articles).
    // headerItemCount is a key so the check restarts when a header is added or removed.
    LaunchedEffect(listState, headerItemCount) {
        // The index counts LazyColumn items, not articles: the header, timeline date and time
        // headers and the load-more footer all take slots. An empty layout emits 0, and
        // snapshotFlow drops consecutive equal values, so the collector only hears about real
        // changes.
        snapshotFlow {
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        }.collect(ScrollPositionCollector(headerItemCount, onRequest))
    }

    // 觀察列表是否已捲到頂端；非頂端才顯示「回到頂部」
    val showScrollToTop by remember(listState) {
        // derivedStateOf turns the per-frame scroll offset into a boolean, so this composable
        // recomposes only when the first item enters or leaves view, not on every scroll frame.
        derivedStateOf { !listState.isFirstItemVisible() }
    }
    // 收到 [scrollToTopSignal] 時捲動至第一個 item（包含 header）
    LaunchedEffect(listState, scrollToTopSignal) {
        // Keys are listState and the Flow instance, so passing a new Flow cancels the old
        // collection and starts a new one. Index 0 is the header item when one is given, otherwise
        // the first article or first date header.
        collectScrollToTopSignal(scrollToTopSignal) {
            listState.animateScrollToItem(0)
        }
    }

    // The nested scroll interop connection lets this list's scrolling be passed to an enclosing
    // View-based scrolling parent. pullRefresh sits on the outer Box so the pull gesture works in
    // every branch, including loading, error and empty.
    Box(
        modifier = modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxSize()
            .background(colorScheme.surfaceBackground1)
            .pullRefresh(pullRefreshState),
    ) {
        // Branch order decides priority: loading beats everything, an error only replaces the
        // screen when there are no articles, and with articles present an error falls through to
        // the list. For example, errorMessage set with three articles still shows the list.
        when {
            uiState.isLoading -> StateWithHeader(header) { LoadingView() }

            // 錯誤且沒有任何文章時顯示錯誤畫面
            uiState.errorMessage != null && uiState.articles.isEmpty() -> {
                // The branch condition has already checked errorMessage is not null, so ErrorView
                // gets a non-null String here.
                val errorMessage = uiState.errorMessage
                StateWithHeader(header) {
                    ErrorView(
                        message = errorMessage,
                        onRetry = { onRequest(InvestmentStrategyListUiRequest.Retry) },
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }

            // Reached only with no error message and no articles; isLoading is already false here
            // because the first branch would have matched.
            uiState.articles.isEmpty() && !uiState.isLoading -> {
                StateWithHeader(header) { EmptyView() }
            }

            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                ) {
                    // The header is a normal list item, so it scrolls away with the content and
                    // shifts every later index by one.
                    if (header != null) {
                        // A fixed key keeps the header item's identity and scroll anchoring stable
                        // when articles are inserted or reloaded below it.
                        item(key = "list_leading_header") {
                            Box(modifier = Modifier.heightIn(min = 1.dp)) {
                                header()
                            }
                        }
                    }

                    when (listStyle) {
                        NewsfeedListStyle.Card -> {
                            // No keys are given, so card items are identified by position.
                            // InvestmentStrategyListItem receives the index plus the whole list
                            // rather than a single article.
                            items(uiState.articles.size) { index ->
                                InvestmentStrategyListItem(
                                    index = index,
                                    items = uiState.articles,
                                    onRequest = onRequest,
                                )
                            }
                        }

                        NewsfeedListStyle.Timeline -> {
                            // label 非空白的日期以 sticky header 顯示
                            timelineDays.forEachIndexed { dayIndex, day ->
                                if (day.label.isNotBlank()) {
                                    // Days with a blank label get no date header; their entries
                                    // follow the previous day's entries directly.
                                    stickyHeader(key = "timeline_day_$dayIndex") {
                                        InvestmentStrategyTimelineDateHeader(day.label)
                                    }
                                }
                                items(
                                    items = day.entries,
                                    key = { entry ->
                                        when (entry) {
                                            is TimelineEntry.Article -> "timeline_article_${entry.article.articleId}"
                                            is TimelineEntry.TimeHeader -> "timeline_time_${dayIndex}_${entry.time}"
                                        }
                                    },
                                ) { entry ->
                                    TimelineEntryItem(
                                        entry = entry,
                                        onRequest = onRequest,
                                    )
                                }
                            }
                        }
                    }

                    // Footer: the spinner wins over the retry row when both flags are set, and
                    // neither appears otherwise. Both footers are unkeyed items after all
                    // articles, so they also count in the paging index.
                    if (uiState.isLoadingMore) {
                        item { LoadMoreSpinner() }
                    } else if (uiState.isLoadMoreError) {
                        item {
                            LoadMoreRetryItem(
                                onRetry = {
                                    onRequest(InvestmentStrategyListUiRequest.RetryLoadMore)
                                },
                            )
                        }
                    }
                }

                // 捲動離開頂部後顯示「回到頂部」按鈕（右下角）
                if (showScrollToTop) {
                    // Shown only in the list branch, and only once the first item has left the
                    // viewport. It scrolls with animation to index 0, the same target as the
                    // external signal.
                    ScrollToTopButton(
                        onClick = {
                            scope.launch { listState.animateScrollToItem(0) }
                        },
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(SCROLL_TO_TOP_CONTAINER_PADDING),
                    )
                }
            }
        }

        // Placed after the branch content in the Box, so it draws on top of any state; refreshing
        // mirrors uiState.isRefreshing, not the gesture alone.
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * 顯示 loading / error / empty 狀態。若有 [header] 則一併渲染在狀態內容頂部。
 */
@Composable
private fun StateWithHeader(
    header: (@Composable () -> Unit)?,
    stateContent: @Composable () -> Unit,
) {
    // Without a header the state content is placed directly in the caller's Box. With one, the
    // header sits at the top and weight(1f) gives the state content all the remaining height below
    // it.
    if (header == null) {
        stateContent()
    } else {
        Column(modifier = Modifier.fillMaxSize()) {
            header()
            Box(modifier = Modifier.weight(1f)) { stateContent() }
        }
    }
}

@Composable
private fun LoadingView(modifier: Modifier = Modifier) {
    // Uses only the caller's modifier; with the default modifier the Box wraps the indicator
    // instead of filling the screen.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            color = LocalExtensionColorScheme.current.surfaceTheme1,
        )
    }
}

@Composable
private fun ErrorView(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Used only when there are no articles to show; the retry button sends Retry, which is a
    // different request from RetryLoadMore.
    val colorScheme = LocalExtensionColorScheme.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = message,
            color = colorScheme.textAndIconTertiary,
            fontSize = 16.textDp,
            lineHeight = 1.4.em,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The test tag with resource id gives UI tests a stable handle on this button.
        Button(
            onClick = onRetry,
            modifier = Modifier.testTagWithResourceId("newsfeed_retry_button"),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorScheme.surfaceTheme1,
            ),
        ) {
            Text(
                text = "重試",
                color = colorScheme.textAndIconPrimary,
                fontSize = 16.textDp,
                lineHeight = 1.2.em,
            )
        }
    }
}

@Composable
private fun LoadMoreSpinner() {
    // Full width with padding so the footer spinner takes its own row at the end of the list.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = LocalExtensionColorScheme.current.surfaceTheme1,
            strokeWidth = 2.dp,
        )
    }
}

@Composable
private fun LoadMoreRetryItem(onRetry: () -> Unit) {
    val colorScheme = LocalExtensionColorScheme.current
    // The whole full-width row is clickable, not just the text; clickable comes before padding, so
    // the padding area also takes taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onRetry)
            .padding(16.dp)
            .testTagWithResourceId("newsfeed_loadMore_retry_view"),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "載入失敗，點擊重試",
            color = colorScheme.textAndIconTertiary,
            fontSize = 14.textDp,
            lineHeight = 1.2.em,
        )
    }
}

@Composable
private fun EmptyView(modifier: Modifier = Modifier) {
    val colorScheme = LocalExtensionColorScheme.current
    // Shown only when there are no articles and no error message; the text is fixed and does not
    // depend on page type.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "目前沒有文章",
            color = colorScheme.textAndIconTertiary,
            fontSize = 16.textDp,
            lineHeight = 1.4.em,
        )
    }
}

/**
 * 事件處理：蒐集 [InvestmentStrategyListViewModel] 的 UI 事件並轉交對應的導頁 callback。
 */
@Composable
private fun HandleEvent(
    viewModel: InvestmentStrategyListViewModel,
    pageType: NewsfeedPageType,
    onNavigateToStock: (InvestmentStrategyArticleItem.StockTag) -> Unit,
    onNavigateToArticleContent: (articleId: String, articleTitle: String) -> Unit,
) {
    // Read during composition because LaunchedEffect's block is not composable and cannot read
    // CompositionLocals itself.
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        // Built once inside the effect, so it keeps the callbacks, pageType and context from the
        // first composition. Later recompositions with new lambdas do not reach it. The handler is
        // invoked as a function for each event.
        val handleUiEvent = InvestmentStrategyListEventHandler(
            onNavigateToArticleContent = onNavigateToArticleContent,
            pageType = pageType,
            onNavigateToStock = onNavigateToStock,
            context = context,
        )
        // collectLatest cancels handling of an event that is still suspended when the next one
        // arrives, so only the newest event's handling runs to completion.
        viewModel.uiEvent.collectLatest { event ->
            handleUiEvent(event)
        }
    }
}

/**
 * 時間軸的一筆：時間標記或文章卡片；文章與股票標籤的點擊轉為 [InvestmentStrategyListUiRequest]。
 */
@Composable
private fun TimelineEntryItem(
    entry: TimelineEntry,
    onRequest: (InvestmentStrategyListUiRequest) -> Unit,
) {
    // Time headers carry no click handling; only article entries turn clicks into requests.
    when (entry) {
        is TimelineEntry.TimeHeader -> InvestmentStrategyTimelineTimeHeader(
            time = entry.time,
            isFirstInDay = entry.isFirstInDay,
        )

        is TimelineEntry.Article -> InvestmentStrategyTimelineArticleCard(
            article = entry.article,
            onClick = remember(onRequest, entry) { TimelineArticleClickAction(onRequest, entry) },
            onStockTagClick = remember(onRequest) { TimelineStockTagClickAction(onRequest) },
        )
    }
}

/**
 * Card style with one article and no header, in a 411 by 200 dp frame.
 */
@Preview(showBackground = true, widthDp = 411, heightDp = 200)
@Composable
private fun InvestmentStrategyListContentPreview() {
    PublicFeatureTheme {
        InvestmentStrategyListContent(
            uiState = InvestmentStrategyListUiState(
                articles = listOf(
                    InvestmentStrategyArticleItem(
                        articleId = "1",
                        title = "Preview 文章",
                        imageUrl = "",
                        authorId = "preview_uid",
                        authorName = "預覽作者",
                        createTime = null,
                        totalViews = 0,
                        pricingModel = InvestmentStrategyArticleItem.PricingModel.Normal,
                        stockTags = emptyList(),
                        isRead = false,
                        isPinned = false,
                    ),
                ),
            ),
            listStyle = NewsfeedListStyle.Card,
            onRequest = {},
        )
    }
}

@Preview(showBackground = true, widthDp = 411, heightDp = 200)
@Composable
private fun InvestmentStrategyListLoadingPreview() {
    // Sets the first-page working state to Loading and leaves everything else at its defaults.
    PublicFeatureTheme {
        InvestmentStrategyListContent(
            uiState = InvestmentStrategyListUiState(firstPageWorkingState = InvestmentStrategyWorkingState.Loading),
            listStyle = NewsfeedListStyle.Card,
            onRequest = {},
        )
    }
}

@Preview(showBackground = true, widthDp = 411, heightDp = 200)
@Composable
private fun InvestmentStrategyListEmptyPreview() {
    PublicFeatureTheme {
        // An empty article list with default values for everything else; if those defaults hold no
        // error message, the empty branch is shown.
        InvestmentStrategyListContent(
            uiState = InvestmentStrategyListUiState(articles = emptyList()),
            listStyle = NewsfeedListStyle.Card,
            onRequest = {},
        )
    }
}

@Preview(showBackground = true, widthDp = 411, heightDp = 200)
@Composable
private fun InvestmentStrategyListTimelinePreview() {
    PublicFeatureTheme {
        // The article list must be non-empty even in Timeline style, because the branch choice
        // reads articles while the rows come from timelineDays. The single article here gets the
        // key timeline_article_t1, and its time header is keyed by day 0 and its time.
        InvestmentStrategyListContent(
            uiState = InvestmentStrategyListUiState(
                articles = listOf(
                    InvestmentStrategyArticleItem(
                        articleId = "t1",
                        title = "Timeline Preview 文章",
                        imageUrl = "",
                        authorId = "",
                        authorName = "作者",
                        createTime = null,
                        totalViews = 0,
                        pricingModel = InvestmentStrategyArticleItem.PricingModel.Normal,
                        stockTags = emptyList(),
                        isRead = false,
                        isPinned = false,
                    ),
                ),
                timelineDays = listOf(
                    TimelineDay(
                        label = "2026年7月11日",
                        entries = listOf(
                            TimelineEntry.TimeHeader("22:00", isFirstInDay = true),
                            TimelineEntry.Article(
                                InvestmentStrategyArticleItem(
                                    articleId = "t1",
                                    title = "Timeline Preview 文章",
                                    imageUrl = "",
                                    authorId = "",
                                    authorName = "作者",
                                    createTime = null,
                                    totalViews = 0,
                                    pricingModel = InvestmentStrategyArticleItem.PricingModel.Normal,
                                    stockTags = emptyList(),
                                    isRead = false,
                                    isPinned = false,
                                ),
                            ),
                        ),
                    ),
                ),
            ),
            listStyle = NewsfeedListStyle.Timeline,
            onRequest = {},
        )
    }
}
