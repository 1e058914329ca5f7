/*
 * Runs a paged news timeline for the injected channels: the constructor starts the first load, and
 * `onRequest` turns UI requests into first-page, refresh, load-more, preload, click or stock-tag
 * actions. Every load goes through `loadPage`, which fetches a page, maps it to timeline items,
 * drops items with unresolvable stock tags, merges the result with the current list, and publishes
 * it to `uiState` through `updateLoaded`, grouping it by day off the main thread. `loadJob`,
 * `hasNextPage` and the two commodity caches are shared by every load, and neither cache is
 * cleared by a refresh. `loadFirstPage` and `refresh` cancel any running load before they start,
 * while `loadMore` relies on the `canLoadMore` gate. One-shot navigation and refresh-failure
 * signals go out through a buffered channel.
 */
package com.privovio.publicfeature.feature.forumv2.news.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannel
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.forum.article.GetForumArticleListUseCase
import com.privovio.publicfeature.domain.usecase.forum.news.GetForumNewsReadArticleIdsUseCase
import com.privovio.publicfeature.domain.usecase.forum.news.MarkForumNewsArticleAsReadUseCase
import com.privovio.publicfeature.feature.forumv2.extension.mapToUiArticlesV2
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.news.model.ForumNewsTimelineEntry
import com.privovio.publicfeature.feature.forumv2.news.model.ForumNewsTimelineGrouper
import com.privovio.publicfeature.feature.forumv2.news.model.ForumNewsTimelineItem
import com.privovio.publicfeature.feature.forumv2.news.model.hasUnresolvableStockTag
import com.privovio.publicfeature.feature.forumv2.news.model.mapToForumNewsTimelineItems
import com.privovio.publicfeature.feature.forumv2.news.model.selectUnresolvableCommodityIds
import com.privovio.publicfeature.feature.forumv2.news.model.withStockTagNamesFrom
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.data.ForumNewsTimelineUiEvent
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.data.ForumNewsTimelineUiRequest
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.data.ForumNewsTimelineUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * `showStockTag` and `dispatcherProvider` have defaults, so the other four dependencies and
 * `channelIds` are the only required arguments.
 */
internal class ForumNewsTimelineViewModel(
    /**
     * 要顯示的新聞頻道 ID 清單，由建立 ViewModel 時注入。
     */
    private val channelIds: List<Long>,
    /**
     * 是否顯示股票標籤。
     */
    private val showStockTag: Boolean = true,
    private val getForumArticleListUseCase: GetForumArticleListUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val getForumNewsReadArticleIdsUseCase: GetForumNewsReadArticleIdsUseCase,
    private val markForumNewsArticleAsReadUseCase: MarkForumNewsArticleAsReadUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    private companion object {
        /** 轉換文章時使用的會員 ID 佔位值。 */
        const val MY_MEMBER_ID_NOT_APPLICABLE = 0L
        /**
         * Used by `checkPreload`: a load is triggered when at most 3 timeline rows remain below
         * the last visible row.
         */
        const val PRELOAD_THRESHOLD_COUNT = 3
        /**
         * `loadPage` keeps fetching while the merged list holds fewer than 10 items, for example
         * after a first page that yields only 4 displayable items.
         */
        const val MIN_FIRST_SCREEN_COUNT = 10
        /**
         * The counter this limits grows on every page that asks for another fetch, not only on
         * empty ones, so one `loadPage` call makes at most 3 fetches.
         */
        const val MAX_CONSECUTIVE_EMPTY_PAGES = 3
    }

    /**
     * 目前的資料載入工作，包含首頁、加載下一頁與刷新。
     */
    private var loadJob: Job? = null

    private val _uiState = MutableStateFlow(ForumNewsTimelineUiState())
    /**
     * Read-only view for the UI; every write goes through `_uiState.update`.
     */
    internal val uiState = _uiState.asStateFlow()

    /**
     * DROP_OLDEST means `send` never suspends; when the buffer is full, the oldest undelivered
     * event is discarded.
     */
    private val _uiEvent = Channel<ForumNewsTimelineUiEvent>(
        capacity = Channel.BUFFERED,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * `receiveAsFlow` hands each event to a single collector, so events are consumed once and are
     * not replayed to later collectors.
     */
    internal val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * 是否還有下一頁資料。
     *
     * - 後端回傳空列表時應設為 `false`（通常代表已到最後一頁）
     * - 後端回傳非空列表時應設為 `true`（可能還有更多資料）
     */
    private var hasNextPage = true

    /**
     * 已解析成功的股票代號 -> 商品名稱。成功查詢過的 ID 會留在 cache 中，
     * 不會因後續失敗而回退到未解析狀態。
     */
    private val resolvedCommodityNames = mutableMapOf<String, String>()

    /**
     * 已確認查不到商品資料的股票代號。這些標籤不會顯示，對應的新聞整則過濾掉。
     */
    private val unresolvableCommodityIds = mutableSetOf<String>()

    init {
        // viewModelScope dispatches on the immediate main dispatcher, so the launched load can
        // begin before the constructor returns; the state and caches it touches are declared above
        // this block, and `channel` is a getter over a constructor parameter.
        loadFirstPage()
    }

    /**
     * 目前 ViewModel 的新聞頻道，以建構子注入的 [channelIds] 建立。
     */
    private val channel
        get() = ForumChannel.News.Channel(channelIds)

    /**
     * 接收來自 UI 的所有請求並分派到對應的處理函式。
     *
     * - [ForumNewsTimelineUiRequest.Refresh]: 下拉刷新列表
     * - [ForumNewsTimelineUiRequest.Retry]: 重試首頁載入
     * - [ForumNewsTimelineUiRequest.LoadMore]: 捲動到底加載下一頁
     * - [ForumNewsTimelineUiRequest.RetryLoadMore]: 重試加載下一頁
     * - [ForumNewsTimelineUiRequest.UpdateScrollPosition]: 更新捲動位置以決定是否預加載
     * - [ForumNewsTimelineUiRequest.ClickArticle]: 點擊文章
     * - [ForumNewsTimelineUiRequest.ClickStockTag]: 點擊股票標籤
     */
    internal fun onRequest(request: ForumNewsTimelineUiRequest) {
        when (request) {
            ForumNewsTimelineUiRequest.Refresh -> refresh()
            // Retry takes the same path as the initial load, so it cancels any running load and
            // resets the load-more state.
            ForumNewsTimelineUiRequest.Retry -> loadFirstPage()
            ForumNewsTimelineUiRequest.LoadMore -> loadMore(isForceRetry = false)
            // Only this path passes `isForceRetry = true`, which is how a load-more error is
            // cleared by the user.
            ForumNewsTimelineUiRequest.RetryLoadMore -> loadMore(isForceRetry = true)
            is ForumNewsTimelineUiRequest.UpdateScrollPosition -> checkPreload(
                lastVisibleLazyIndex = request.lastVisibleLazyIndex
            )
            is ForumNewsTimelineUiRequest.ClickArticle -> clickArticle(item = request.item)
            is ForumNewsTimelineUiRequest.ClickStockTag -> clickStockTag(stockTag = request.stockTag)
        }
    }

    /**
     * 重置首頁載入狀態並重新載入首頁。
     */
    private fun loadFirstPage() {
        // Cancel first so the older load stops at its next suspension point instead of writing its
        // results over the reset state.
        cancelInFlightLoad()
        // Loading blocks `canLoadMore` until the page arrives, and resetting `loadMoreState` to
        // Idle clears an earlier Error so automatic preloading can run again.
        _uiState.update {
            it.copy(
                firstPageState = WorkingState.Loading,
                loadMoreState = WorkingState.Idle
            )
        }
        loadJob = viewModelScope.launch {
            // `refreshPagination = true` asks the use case to start over from the first page for
            // the first fetch only.
            loadPage(isFirstPage = true, refreshPagination = true)
        }
    }

    /**
     * 下拉刷新，重新載入第一頁資料，結束後關閉刷新狀態。
     */
    private fun refresh() {
        // Existing items and `firstPageState` stay visible during a refresh, and `isRefreshing =
        // true` makes `canLoadMore` reject preloads.
        cancelInFlightLoad()
        _uiState.update {
            it.copy(
                loadMoreState = WorkingState.Idle,
                isRefreshing = true
            )
        }
        loadJob = viewModelScope.launch {
            try {
                // With `isFirstPage = false` and `isRefresh = true`, the first successful page
                // replaces the list, and a failure emits `RefreshFailed` instead of changing the
                // error states.
                loadPage(
                    isFirstPage = false,
                    refreshPagination = true,
                    isRefresh = true
                )
            } finally {
                // Runs on success, failure and cancellation alike, so the refresh indicator is
                // cleared whichever way the load ends.
                _uiState.update { it.copy(isRefreshing = false) }
            }
        }
    }

    /**
     * 加載下一頁，僅在以下條件皆滿足時執行：
     * - 首頁不在載入中
     * - 非下拉刷新中
     * - 非載入更多中
     * - 還有下一頁
     * - 若 [loadMoreState] 為 [WorkingState.Error] 則僅 user 手動點擊重試時執行
     * @param isForceRetry 是否由 user 手動點擊重試觸發，繞過 [loadMoreState] 的錯誤狀態檢查
     */
    private fun loadMore(isForceRetry: Boolean) {
        // No cancellation here: the gate rejects the call while any other load is marked in
        // progress.
        if (!canLoadMore(isForceRetry = isForceRetry)) return

        // Set synchronously before launching, so a second LoadMore or scroll update arriving
        // meanwhile fails `canLoadMore`.
        _uiState.update {
            it.copy(
                loadMoreState = WorkingState.Loading
            )
        }
        loadJob = viewModelScope.launch {
            // `refreshPagination = false` continues from the use case's current pagination
            // position.
            loadPage(isFirstPage = false, refreshPagination = false)
        }
    }

    /**
     * 取消進行中的載入工作。
     */
    private fun cancelInFlightLoad() {
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * 判斷目前是否允許載入下一頁。
     */
    private fun canLoadMore(isForceRetry: Boolean): Boolean {
        // Reads one snapshot; all checks below use this state, plus `hasNextPage`, which is a
        // plain field.
        val state = _uiState.value
        if (state.firstPageState is WorkingState.Loading) {
            return false
        }
        if (state.isRefreshing) {
            return false
        }
        if (state.loadMoreState is WorkingState.Loading) {
            return false
        }
        if (!hasNextPage) {
            return false
        }
        // An Error state blocks automatic preloads, and only RetryLoadMore gets past it.
        if (!isForceRetry &&
            state.loadMoreState is WorkingState.Error
        ) {
            return false
        }
        return true
    }

    /**
     * 載入頁面資料，[isFirstPage] 決定是顯示 loading 狀態還是 loadMoreState。
     *
     * 載入後依 [isRefresh] 決定取代或追加資料：
     * - `isRefresh = true` → 取代所有資料（下拉刷新）
     * - `isRefresh = false, isFirstPage = true` → 設定首屏資料（首次載入或 [loadFirstPage] 重試）
     * - `isRefresh = false, isFirstPage = false` → 追加至現有資料（loadMore）
     *
     * 當本頁資料經過濾後為空，或合併後少於 [MIN_FIRST_SCREEN_COUNT] 時會繼續查下一頁，
     * 最多連續查 [MAX_CONSECUTIVE_EMPTY_PAGES] 次。
     */
    private suspend fun loadPage(
        isFirstPage: Boolean,
        refreshPagination: Boolean,
        isRefresh: Boolean = false
    ) {
        // Only the first fetch of this call may reset pagination; every later iteration continues
        // from where the previous page ended.
        var shouldRefreshPagination = refreshPagination
        // Stays true until the first successful page is applied, and decides whether that page
        // replaces the list or is appended to it.
        var isAppendingFirstContentPage = true
        var consecutiveEmptyPages = 0

        // `Result.fold` is inline, so each `return` inside its lambdas returns from `loadPage`;
        // those returns are the only ways out of this loop.
        while (true) {
            val result = getForumArticleListUseCase(
                channel = channel,
                refreshPagination = shouldRefreshPagination
            )
            shouldRefreshPagination = false

            // A cancellation delivered as a failure is rethrown so the coroutine ends instead of
            // showing an error. `hasFetchedAnyPage` looks at the raw backend page, so a page whose
            // items were all filtered out still counts as having a next page.
            result.fold(
                onSuccess = { articles ->
                    val readArticleIds = getForumNewsReadArticleIdsUseCase()
                    val pageItems = articles
                        .mapToUiArticlesV2(myMemberId = MY_MEMBER_ID_NOT_APPLICABLE)
                        .mapToForumNewsTimelineItems(readArticleIds = readArticleIds)
                        .let { filterUnresolvableStockTags(items = it) }
                    val hasFetchedAnyPage = articles.isNotEmpty()

                    val baseItems = if (isAppendingFirstContentPage && (isFirstPage || isRefresh)) {
                        // On the first fetch of an initial load or a refresh, the old list is
                        // discarded so the new page replaces it.
                        emptyList()
                    } else {
                        // Appends to the current state, which `updateLoaded` has already refreshed
                        // on earlier iterations. `distinctBy` keeps the first item per title, so
                        // an existing item wins over a later duplicate.
                        _uiState.value.items
                    }
                    val mergedItems = (baseItems + pageItems).distinctBy { it.title }
                    updateLoaded(
                        isFirstPage = isFirstPage,
                        isRefresh = isRefresh,
                        newItems = mergedItems,
                        hasNext = hasFetchedAnyPage
                    )
                    isAppendingFirstContentPage = false

                    val shouldLoadNextPage = (pageItems.isEmpty() || mergedItems.size < MIN_FIRST_SCREEN_COUNT) && hasFetchedAnyPage
                    if (!shouldLoadNextPage) return

                    consecutiveEmptyPages += 1
                    if (consecutiveEmptyPages >= MAX_CONSECUTIVE_EMPTY_PAGES) {
                        // Trace: the first page gives 4 items (counter 1), the second page gives 3
                        // more, for 7 items (counter 2), and the third page leaves 9 items
                        // (counter 3), so the loop stops with fewer than 10 items. An empty
                        // backend page stops the loop at once and sets `hasNextPage` to false.
                        return
                    }
                },
                onFailure = { throwable ->
                    if (throwable is CancellationException) throw throwable
                    onLoadFailed(
                        isFirstPage = isFirstPage,
                        isRefresh = isRefresh,
                        throwable = throwable
                    )
                    return
                }
            )
        }
    }

    /**
     * 新資料載入成功後更新 UI 狀態。
     *
     * - 將文章列表歸類為日期區段
     * - 更新 [hasNextPage]
     */
    private suspend fun updateLoaded(
        isFirstPage: Boolean,
        isRefresh: Boolean,
        newItems: List<ForumNewsTimelineItem>,
        hasNext: Boolean
    ) {
        // Set from whether the raw page was non-empty, before any grouping work.
        hasNextPage = hasNext

        // Grouping runs on the compute dispatcher so large lists are not grouped on the main
        // thread.
        val grouped = withContext(dispatcherProvider.compute()) {
            ForumNewsTimelineGrouper.group(items = newItems)
        }

        // A successful load always sets `firstPageState` to Loaded, which also releases the
        // first-page check in `canLoadMore`; `isRefreshing` is left to `refresh`'s finally block.
        _uiState.update { state ->
            state.copy(
                items = newItems,
                timelineDays = grouped,
                firstPageState = WorkingState.Loaded,
                loadMoreState = if (isFirstPage || isRefresh) WorkingState.Idle else WorkingState.Loaded,
                isRefreshing = state.isRefreshing
            )
        }
    }

    /**
     * 資料載入失敗後更新 UI 狀態。
     *
     * 依以下優先順序處理：
     * 1. 若 [isRefresh] 為 true 且非首頁，發送 [ForumNewsTimelineUiEvent.RefreshFailed] 事件
     *    讓 UI 顯示 Toast，不影響現有資料
     * 2. 若 [isFirstPage] 為 true 且目前沒有資料，設定 [firstPageState] 為 Error；
     *    若目前有資料則改為設定 [loadMoreState] 為 Error
     * 3. 若 [isFirstPage] 為 false 且 [isRefresh] 為 false，設定 [loadMoreState] 為 Error
     */
    private fun onLoadFailed(
        isFirstPage: Boolean,
        isRefresh: Boolean,
        throwable: Throwable
    ) {
        // Callers only ever pass `isRefresh` together with `isFirstPage = false`. `send` is a
        // suspend function, so it is launched from this non-suspending function.
        if (isRefresh && !isFirstPage) {
            viewModelScope.launch {
                _uiEvent.send(ForumNewsTimelineUiEvent.RefreshFailed)
            }
        }

        // Example: an initial load gets 4 items, then its second fetch fails; because items are no
        // longer empty, only `loadMoreState` becomes Error, so the list stays and preloading
        // pauses until RetryLoadMore.
        _uiState.update { state ->
            when {
                isFirstPage && state.items.isEmpty() -> {
                    state.copy(firstPageState = WorkingState.Error(throwable = throwable))
                }
                isFirstPage -> {
                    state.copy(loadMoreState = WorkingState.Error(throwable = throwable))
                }
                // A plain loadMore failure; the refresh case falls through to `else` and keeps the
                // state untouched.
                !isRefresh -> {
                    state.copy(loadMoreState = WorkingState.Error(throwable = throwable))
                }
                else -> state
            }
        }
    }

    /**
     * 查詢本頁中尚未查過的股票代號，成功結果寫入快取；已查無資料
     * 的 ID 不再重查，含有這些股票標籤的新聞會被過濾。商品查詢失敗時
     * 不快取失敗結果，之後可再次查詢。
     */
    private suspend fun filterUnresolvableStockTags(
        items: List<ForumNewsTimelineItem>
    ): List<ForumNewsTimelineItem> {
        // Collects each tag ID not yet in either cache once; for tags [A, B, A] with A already
        // cached, only [B] is queried.
        val unresolvedCommodityIds = items
            .asSequence()
            .flatMap { item -> item.stockTags.asSequence().map { tag -> tag.id } }
            .filter { it !in resolvedCommodityNames && it !in unresolvableCommodityIds }
            .distinct()
            .toList()

        // Skips the commodity request entirely when every tag on this page is already known.
        if (unresolvedCommodityIds.isNotEmpty()) {
            val result = getAppCommoditiesUseCase(
                request = GetAppCommoditiesUseCase.Request(commodityIds = unresolvedCommodityIds)
            )

            // On failure `getOrNull` yields null and nothing is cached, so those IDs are not
            // filtered on this page and are queried again on the next one.
            result.getOrNull()?.let { response ->
                val noDataIds = response.commodityMap.selectUnresolvableCommodityIds(
                    queriedCommodityIds = unresolvedCommodityIds
                )
                // The set only grows, so these IDs stay hidden for the life of this ViewModel,
                // including after refreshes.
                unresolvableCommodityIds += noDataIds
                (unresolvedCommodityIds - noDataIds).forEach { commodityId ->
                    val commodity = response.commodityMap[commodityId]
                    // A missing commodity or name is cached as an empty string and still counts as
                    // resolved.
                    resolvedCommodityNames[commodityId] = commodity?.commodityName.orEmpty()
                }
            }
        }

        // Items for which `hasUnresolvableStockTag` matches the accumulated set are dropped
        // entirely, not just their tags.
        val displayableItems = items.filterNot { item ->
            item.hasUnresolvableStockTag(unresolvableCommodityIds)
        }
        // Filtering happens before tags are hidden, so an item with an unresolvable tag is dropped
        // even when `showStockTag` is false.
        return displayableItems
            .withStockTagNamesFrom(resolvedCommodityNames)
            .let { resolvedItems ->
                if (showStockTag) {
                    resolvedItems
                } else {
                    // Clears the tags only after names were applied and filtering was done.
                    resolvedItems.map { item -> item.copy(stockTags = emptyList()) }
                }
            }
    }

    /**
     * 根據用戶捲動位置決定是否預加載下一頁。
     *
     * 當最後可見的 LazyColumn index 到底部的剩餘可見項目數
     * 小於等於 [PRELOAD_THRESHOLD_COUNT] 時觸發 [loadMore]。
     *
     * 前置條件（任一不滿足則不會觸發）：
     * - [hasNextPage] 為 true（還有下一頁）
     * - [loadMoreState] 不為 [WorkingState.Error]（錯誤狀態下不自動重試）
     *
     * @param lastVisibleLazyIndex 合併分日及分隔項目後的 LazyColumn last visible index
     */
    private fun checkPreload(
        lastVisibleLazyIndex: Int
    ) {
        val state = _uiState.value
        if (!hasNextPage) return
        // Cheap early exits before computing rows; `loadMore` still runs the full `canLoadMore`
        // gate.
        if (state.loadMoreState is WorkingState.Error) return

        val remaining = ForumNewsTimelineGrouper.remainingItemsBelowViewport(
            days = state.timelineDays,
            lastVisibleLazyIndex = lastVisibleLazyIndex
        )
        // Example: with 3 rows left below the viewport a load starts, and with 4 rows nothing
        // happens.
        if (remaining <= PRELOAD_THRESHOLD_COUNT) {
            loadMore(isForceRetry = false)
        }
    }

    /**
     * 處理文章點擊：標記為已讀並導航至文章內容。
     *
     * 流程：
     * 1. 呼叫 use case 標記已讀，不論結果如何都繼續
     * 2. 在記憶體中將同 ID 的文章標記為已讀
     * 3. 以 `item.title` 為 key 發出 [ForumNewsTimelineUiEvent.NavigateToArticle] 事件讓 UI 層執行實際導航
     *
     * @param item 被點擊的文章
     */
    private fun clickArticle(
        item: ForumNewsTimelineItem
    ) {
        viewModelScope.launch {
            // The result of this call is not inspected, so local marking and navigation go ahead
            // even if it fails.
            markForumNewsArticleAsReadUseCase(
                request = MarkForumNewsArticleAsReadUseCase.Request(
                    articleId = item.articleId
                )
            )

            // Updates only the in-memory state; later loads take read status from
            // `getForumNewsReadArticleIdsUseCase` again.
            markItemAsRead(articleId = item.articleId)

            // Sent only after the item is marked, so the list already shows it as read when
            // navigation happens.
            _uiEvent.send(
                ForumNewsTimelineUiEvent.NavigateToArticle(
                    title = item.title,
                    url = item.url,
                    stockTags = item.stockTags
                )
            )
        }
    }

    /**
     * 處理股票標籤點擊，發出 [ForumNewsTimelineUiEvent.NavigateToStockTag] 事件
     * 讓 UI 層執行股票頁導航。
     *
     * @param stockTag 被點擊的 [StockTagV2]
     */
    private fun clickStockTag(
        stockTag: StockTagV2
    ) {
        viewModelScope.launch {
            // Launched only because `send` suspends; with DROP_OLDEST it never waits.
            _uiEvent.send(ForumNewsTimelineUiEvent.NavigateToStockTag(stockTag = stockTag))
        }
    }

    /**
     * 在 UI 列表中標記指定文章為已讀。
     *
     * 同時更新 [ForumNewsTimelineUiState.items] 與各日期分區中的對應項目的
     * 已讀狀態，讓 UI 即時顯示文章已瀏覽過。
     *
     * @param articleId 要標記為已讀的文章 ID
     */
    private fun markItemAsRead(articleId: Long) {
        // `update` may run this lambda more than once under contention, which is harmless because
        // it only derives a new state from `state`.
        _uiState.update { state ->
            val articleExists = state.items.any { item ->
                item.articleId == articleId && !item.isRead
            }
            // Returning the same instance skips copying both lists when no unread item with this
            // ID exists.
            if (!articleExists) return@update state

            state.copy(
                items = state.items.map { item ->
                    if (item.articleId == articleId) item.copy(isRead = true) else item
                },
                timelineDays = state.timelineDays.map { day ->
                    day.copy(
                        entries = day.entries.map { entry ->
                            when (entry) {
                                is ForumNewsTimelineEntry.Item -> {
                                    // Updating the matching entries in place keeps `timelineDays`
                                    // consistent with `items` without grouping again; entries
                                    // other than `Item` are passed through unchanged.
                                    if (entry.item.articleId == articleId) {
                                        entry.copy(
                                            item = entry.item.copy(isRead = true)
                                        )
                                    } else {
                                        entry
                                    }
                                }
                                else -> entry
                            }
                        }
                    )
                }
            )
        }
    }
}
