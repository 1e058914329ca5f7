/*
 * Drives a screen listing investment strategy articles: it looks up the page configuration for its
 * page type, then loads the first page and appends further pages by cursor as the user scrolls.
 * Screen input arrives through onRequest, and results go out as one UI state flow plus a no-replay
 * event flow for errors and navigation. pageConfig must be set by the config load before any
 * article load does anything, and endCursor and loadMoreJob are shared by the first-page and
 * load-more coroutines. In Timeline style, a collector regroups articles into days whenever their
 * ids or create times change, and scroll-driven preloading waits for that regrouping to catch up.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.newsfeed.GetInvestmentStrategyArticleListUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetInvestmentStrategyConfigUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.MarkInvestmentStrategyArticleAsReadUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyPageConfig
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.InvestmentStrategyListUiEvent
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.InvestmentStrategyListUiRequest
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.InvestmentStrategyListUiState
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.InvestmentStrategyWorkingState
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.NewsfeedListStyle
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.NewsfeedPageType
import com.privovio.publicfeature.feature.newsfeed.view.common.TimelineDateGrouper
import com.privovio.publicfeature.feature.newsfeed.view.common.TimelineEntry
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * 投資策略文章清單 ViewModel。
 * 純 MVVM，手動 viewModelScope.launch。
 */
internal class InvestmentStrategyListViewModel(
    private val pageType: NewsfeedPageType,
    private val listStyle: NewsfeedListStyle,
    private val getInvestmentStrategyConfigUseCase: GetInvestmentStrategyConfigUseCase,
    private val getInvestmentStrategyArticleListUseCase: GetInvestmentStrategyArticleListUseCase,
    private val markInvestmentStrategyArticleAsReadUseCase: MarkInvestmentStrategyArticleAsReadUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {

    /**
     * Single source of screen state. Coroutines change it with update or compareAndSet, so
     * concurrent writers merge their changes instead of replacing each other's copy.
     */
    private val _uiState = MutableStateFlow(InvestmentStrategyListUiState())
    val uiState: StateFlow<InvestmentStrategyListUiState> = _uiState.asStateFlow()

    // MutableSharedFlow(replay = 0)：用於一次性事件（導航、錯誤訊息），
    // 不能用 StateFlow 因為 StateFlow 會重播最後一個值給新訂閱者，可能導致重複導航。
    private val _uiEvent = MutableSharedFlow<InvestmentStrategyListUiEvent>()
    /**
     * With no replay and no extra buffer, emit suspends until every current collector has taken
     * the event, and an event emitted while nothing collects is dropped.
     */
    val uiEvent: SharedFlow<InvestmentStrategyListUiEvent> = _uiEvent.asSharedFlow()

    /**
     * Set only when the config lookup finds a matching page. While it is null, loadArticles
     * returns at once, refresh is ignored and retry goes back to the config fetch.
     */
    private var pageConfig: InvestmentStrategyPageConfig? = null
    /**
     * Cursor from the last successful load. First-page and refresh requests ignore it and send
     * null.
     */
    private var endCursor: String? = null
    /**
     * Holds only load-more jobs, so a newer first-page result can cancel a stale append.
     */
    private var loadMoreJob: Job? = null

    /**
     * Both calls launch their own coroutines on viewModelScope, so the constructor returns before
     * any network call finishes.
     */
    init {
        loadConfig()
        observeTimelineDays()
    }

    /**
     * Card style never reads timelineDays, so the grouping collector exists only for Timeline.
     */
    private fun observeTimelineDays() {
        if (listStyle != NewsfeedListStyle.Timeline) {
            return
        }
        viewModelScope.launch {
            // Keying on id and create-time pairs means an isRead change does not trigger a
            // regroup. collectLatest abandons a grouping still running when a newer list arrives.
            uiState
                .map { it.articles }
                .distinctUntilChangedBy { articles ->
                    articles.map { article -> article.articleId to article.createTime?.timeInMillis }
                }
                .collectLatest { articles ->
                    val timelineDays = withContext(dispatcherProvider.compute()) {
                        TimelineDateGrouper.group(articles)
                    }
                    _uiState.update { it.copy(timelineDays = timelineDays) }
                    // checkPreload may have skipped a check while days were stale. It is replayed
                    // here with the last index the screen reported, so a scroll that stopped near
                    // the end still triggers a load.
                    if (preloadPendingRegroup) {
                        checkPreload(lastVisibleLazyIndex = lastVisibleLazyIndex)
                    }
                }
        }
    }

    /**
     * Single entry point for screen input. Each branch either returns at once or launches its own
     * coroutine.
     */
    fun onRequest(request: InvestmentStrategyListUiRequest) {
        when (request) {
            is InvestmentStrategyListUiRequest.Refresh -> refreshPage()
            is InvestmentStrategyListUiRequest.ClickArticle -> clickArticle(request.article)
            is InvestmentStrategyListUiRequest.ClickStockTag -> clickStockTag(request.stockTag)
            is InvestmentStrategyListUiRequest.UpdateScrollPosition ->
                checkPreload(request.lastVisibleLazyIndex)

            is InvestmentStrategyListUiRequest.Retry -> retryFirstPage()

            is InvestmentStrategyListUiRequest.RetryLoadMore -> loadMorePage()
        }
    }

    private fun loadConfig() {
        viewModelScope.launch {
            // A missing page name gets the same treatment as a failed fetch: Error state, error
            // message and a ShowError event.
            _uiState.update { it.copy(firstPageWorkingState = InvestmentStrategyWorkingState.Loading) }
            getInvestmentStrategyConfigUseCase().onSuccess { response ->
                val config = response.pageConfigs.firstOrNull { it.pageName == pageType.pageName }
                if (config != null) {
                    pageConfig = config
                    loadFirstPage()
                } else {
                    val err = IllegalStateException("找不到頁面配置")
                    _uiState.update {
                        it.copy(
                            firstPageWorkingState = InvestmentStrategyWorkingState.Error(err),
                            errorMessage = "找不到頁面配置",
                        )
                    }
                    _uiEvent.emit(InvestmentStrategyListUiEvent.ShowError("找不到頁面配置"))
                }
            }.onFailure { error ->
                _uiState.update {
                    it.copy(
                        firstPageWorkingState = InvestmentStrategyWorkingState.Error(error),
                        errorMessage = error.message,
                    )
                }
                _uiEvent.emit(InvestmentStrategyListUiEvent.ShowError(error.message ?: "載入配置失敗"))
            }
        }
    }

    /**
     * Without a config there is nothing to page through, so retry restarts from the config fetch,
     * which sets Loading itself. Otherwise the error is cleared before the first page reloads.
     */
    private fun retryFirstPage() {
        if (pageConfig == null) {
            loadConfig()
            return
        }
        _uiState.update {
            it.copy(
                firstPageWorkingState = InvestmentStrategyWorkingState.Loading,
                errorMessage = null,
            )
        }
        loadFirstPage()
    }

    /**
     * Remembered so the regroup collector can rerun the last scroll check.
     */
    private var lastVisibleLazyIndex: Int = 0
    private var preloadPendingRegroup: Boolean = false
    /**
     * No preload while a load-more runs, after a load-more error (that needs an explicit
     * RetryLoadMore), when no next page exists, or when the list is empty.
     */
    private fun checkPreload(lastVisibleLazyIndex: Int) {
        this.lastVisibleLazyIndex = lastVisibleLazyIndex
        val state = _uiState.value
        if (state.isLoadingMore || state.isLoadMoreError || !state.hasNextPage) return

        val totalCount = state.articles.size
        if (totalCount == 0) return

        val remainingCount = when (listStyle) {
            // Example: with 20 articles and last visible index 16, 20 - 16 - 1 = 3, which is at
            // the threshold, so the next page loads. At index 15 the result is 4 and nothing
            // loads.
            NewsfeedListStyle.Card -> totalCount - lastVisibleLazyIndex - 1
            NewsfeedListStyle.Timeline -> {
                val days = state.timelineDays
                // 分組尚未涵蓋全部文章時，等重新分組完成後再檢查
                val groupedCount = TimelineDateGrouper.remainingArticlesBelowViewport(days, -1)
                if (groupedCount != totalCount) {
                    preloadPendingRegroup = true
                    return
                }
                preloadPendingRegroup = false
                TimelineDateGrouper.remainingArticlesBelowViewport(days, lastVisibleLazyIndex)
            }
        }

        if (remainingCount <= PRELOAD_THRESHOLD_COUNT) {
            loadMorePage()
        }
    }

    private fun loadFirstPage() {
        loadArticles(isFirstPage = true)
    }

    private fun loadMorePage() {
        val state = _uiState.value
        // Setting Loading before the launch makes a second scroll event arriving right after this
        // one fail this guard, so only one append runs. An Error state passes the guard, which is
        // what lets RetryLoadMore go through.
        if (state.loadMoreWorkingState == InvestmentStrategyWorkingState.Loading || !state.hasNextPage) return

        _uiState.update { it.copy(loadMoreWorkingState = InvestmentStrategyWorkingState.Loading) }
        loadArticles(isFirstPage = false)
    }

    private fun refreshPage() {
        // Refresh leaves firstPageWorkingState alone, so the current list stays on screen while
        // the reload runs.
        if (pageConfig == null || _uiState.value.refreshWorkingState == InvestmentStrategyWorkingState.Loading) return

        _uiState.update { it.copy(refreshWorkingState = InvestmentStrategyWorkingState.Loading) }
        loadArticles(isFirstPage = true, isRefresh = true)
    }

    private fun loadArticles(isFirstPage: Boolean, isRefresh: Boolean = false) {
        val config = pageConfig ?: return
        // The cursor is read inside the coroutine. ensureActive after the request stops a
        // cancelled load-more from applying a response that had already arrived.
        val job = viewModelScope.launch {
            val cursor: String? = if (isFirstPage) null else endCursor
            getInvestmentStrategyArticleListUseCase(
                GetInvestmentStrategyArticleListUseCase.Request(
                    filter = config.filter,
                    pinnedArticleId = config.pinnedArticleId,
                    isFirstPage = isFirstPage,
                    startCursor = cursor,
                    fetchSize = if (isFirstPage) INITIAL_FETCH_SIZE else SUBSEQUENT_FETCH_SIZE,
                    stripTitleBracketPrefix = pageType.stripTitleBracketPrefix,
                )
            ).also { ensureActive() }.onSuccess { response ->
                // A first page replaces the list, so a load-more still running for the old list is
                // dropped before it can append its page or overwrite endCursor.
                if (isFirstPage) loadMoreJob?.cancel()
                // Updated before the state write, so a preload triggered by the new list already
                // sees the new cursor.
                endCursor = response.endCursor
                _uiState.update { current ->
                    val mergedArticles = if (isFirstPage) {
                        // distinctBy keeps the first occurrence. Existing [A, B] plus page [B, C]
                        // gives [A, B, C], keeping the earlier B with its read flag.
                        response.articles.distinctBy { it.articleId }
                    } else {
                        (current.articles + response.articles).distinctBy { it.articleId }
                    }
                    // A first-page success resets load-more to Idle, which clears any earlier
                    // load-more error.
                    current.copy(
                        articles = mergedArticles,
                        firstPageWorkingState = if (isFirstPage) InvestmentStrategyWorkingState.Loaded else current.firstPageWorkingState,
                        loadMoreWorkingState = if (!isFirstPage) InvestmentStrategyWorkingState.Loaded else InvestmentStrategyWorkingState.Idle,
                        refreshWorkingState = if (isRefresh) InvestmentStrategyWorkingState.Loaded else current.refreshWorkingState,
                        hasNextPage = response.hasNextPage,
                        errorMessage = null,
                    )
                }
            }.onFailure { error ->
                val errorState = InvestmentStrategyWorkingState.Error(error)
                // A failed refresh does not put the first page into Error, so loaded articles stay
                // visible. Each failure only marks the state of its own kind of load.
                _uiState.update { current ->
                    current.copy(
                        firstPageWorkingState = if (isFirstPage && !isRefresh) errorState else current.firstPageWorkingState,
                        loadMoreWorkingState = if (!isFirstPage) errorState else current.loadMoreWorkingState,
                        refreshWorkingState = if (isRefresh) errorState else current.refreshWorkingState,
                        errorMessage = error.message,
                    )
                }
                _uiEvent.emit(InvestmentStrategyListUiEvent.ShowError(error.message ?: "載入失敗"))
            }
        }
        // Assigned after the launch. Only appends are tracked, since first-page loads are the ones
        // that cancel.
        if (!isFirstPage) loadMoreJob = job
    }

    private fun clickArticle(article: InvestmentStrategyArticleItem) {
        viewModelScope.launch {
            // The result of the mark call is not inspected. The local patch and the navigation
            // both happen after it returns, whatever its outcome.
            markInvestmentStrategyArticleAsReadUseCase(
                MarkInvestmentStrategyArticleAsReadUseCase.Request(articleId = article.articleId)
            )
            // CAS 迴圈：若同時有 loadArticles 覆寫 articles，retry 標記已讀 patch
            // 而不是用舊快取把剛 reload 的資料覆蓋回來。
            // 同時 patch timelineDays：isRead 變動不會觸發重新分組（分組只看 articleId 與 createTime），
            // 這個 patch 讓 grouped UI 也看到 isRead=true。
            while (true) {
                // If the article has been removed by a reload, both maps return unchanged contents
                // and the write still succeeds, so the loop ends.
                val current = _uiState.value
                val newArticles = current.articles.map { item ->
                    if (item.articleId == article.articleId) item.copy(isRead = true) else item
                }
                // Only days that contain the clicked article are copied. Other days keep their
                // existing objects.
                val newTimelineDays = current.timelineDays.map { day ->
                    val containsArticle = day.entries.any {
                        it is TimelineEntry.Article && it.article.articleId == article.articleId
                    }
                    if (!containsArticle) return@map day
                    day.copy(
                        entries = day.entries.map { entry ->
                            if (
                                entry is TimelineEntry.Article &&
                                entry.article.articleId == article.articleId
                            ) {
                                entry.copy(article = entry.article.copy(isRead = true))
                            } else {
                                entry
                            }
                        },
                    )
                }
                if (_uiState.compareAndSet(
                        current,
                        current.copy(articles = newArticles, timelineDays = newTimelineDays),
                    )
                ) break
            }
            // Emitted after the state patch, so the list already shows the article as read when
            // navigation happens.
            _uiEvent.emit(
                InvestmentStrategyListUiEvent.NavigateToArticle(
                    articleId = article.articleId,
                    authorId = article.authorId,
                    isPinned = article.isPinned,
                )
            )
        }
    }

    private fun clickStockTag(stockTag: InvestmentStrategyArticleItem.StockTag) {
        // Launched because emit can suspend until the collector takes the event.
        viewModelScope.launch {
            _uiEvent.emit(InvestmentStrategyListUiEvent.NavigateToStock(stockTag = stockTag))
        }
    }

    /**
     * Fetch sizes count articles per request. The threshold counts unseen articles below the
     * viewport, not lazy rows.
     */
    companion object {
        private const val INITIAL_FETCH_SIZE = 10
        private const val SUBSEQUENT_FETCH_SIZE = 10
        private const val PRELOAD_THRESHOLD_COUNT = 3
    }
}
