/*
 * Turns a list of search-result commodities into at most three of the newest related news items,
 * published as a UI state flow, with a one-shot event announcing each load's outcome. Callers send
 * requests through setUiRequest, which either starts a load or marks one article as read. A load
 * cancels any running load, keys itself by the first five stock IDs, and reuses the current items
 * when those IDs match the last successful load. Otherwise it fetches articles on the compute
 * dispatcher, sorts them by creation time and maps them into display items. The last requested
 * IDs, the running job and the state flow are shared by every request.
 */
package com.privovio.publicfeature.feature.search.view.component.hotnews

import java.util.Calendar
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.articles.entities.Article
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannel
import com.privovio.publicfeature.domain.usecase.forum.article.GetForumArticleListUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsItem
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsUiEvent
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsUiRequest
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsUiState
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 熱門新聞 Model 實作
 *
 * 透過 [setUiRequest] 接收意圖，內部管理狀態並發送事件。
 *
 * @param getForumArticleListUseCase 取得新聞列表用例
 * @param dispatcherProvider 協程調度器
 */
class SearchCommodityHotNewsModel(
    private val getForumArticleListUseCase: GetForumArticleListUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : SearchCommodityHotNewsModelDelegate {
    companion object {
        /**
         * Only this many leading commodities feed the news channel; with seven results, the last
         * two are ignored.
         */
        private const val MAX_COMMODITY_COUNT = 5
        /**
         * Only the newest this-many articles are kept; fewer articles are kept as they are.
         */
        private const val DISPLAY_NEWS_COUNT = 3
    }

    /**
     * 上一次已請求的商品 ID 列表（已轉為 stockId，最多 5 個）。
     * 用於 LoadHotNewsItems 時判斷是否與上次一致，若已成功載入則不再發 API。
     */
    private var lastRequestedCommodityIds: List<String>? = null

    /**
     * 目前進行中的載入熱門新聞 Job。
     * 每次收到 [SearchCommodityHotNewsUiRequest.LoadHotNewsItems] 時若已有 Job 在執行，
     * 會先取消再發新請求，避免前一次 setUiRequest 尚未完成就發送下一次時產生重疊狀態，
     * 確保同時間只有一份載入流程在執行。
     */
    private var loadHotNewsJob: Job? = null

    /**
     * Every coroutine this model starts, loads and read marks alike, is launched on this scope.
     */
    override val searchCommodityHotNewsCoroutineScope = CloseableCoroutineScope()

    private val _uiState = MutableStateFlow(SearchCommodityHotNewsUiState())
    override val searchCommodityHotNewsUiState = _uiState.asStateFlow()

    private val _uiEvent = eventSharedFlow<SearchCommodityHotNewsUiEvent>()
    override val searchCommodityHotNewsUiEvent = _uiEvent.asSharedFlow()

    override fun setUiRequest(request: SearchCommodityHotNewsUiRequest) {
        when (request) {
            is SearchCommodityHotNewsUiRequest.LoadHotNewsItems ->
                loadHotNewsItems(request.searchCommodities)

            is SearchCommodityHotNewsUiRequest.SetHotNewsItemHasRead ->
                setHotNewsItemHasRead(request.articleId)
        }
    }

    /**
     * 載入熱門新聞項目，並發送 [SearchCommodityHotNewsUiEvent.FetchHotNewsFinished] 事件。
     *
     * 若傳入的商品 ID 與上次相同且已成功載入，則不再發 API，直接發送事件。
     */
    private fun loadHotNewsItems(searchCommodities: List<SearchCommodityCommodityItem>) {
        // 取消前一個尚未完成的載入
        loadHotNewsJob?.cancel()

        loadHotNewsJob = searchCommodityHotNewsCoroutineScope.launch {
            // List equality is order-sensitive, so the same IDs in a different order count as a
            // new request and fetch again.
            val stockIds = searchCommodities
                .take(MAX_COMMODITY_COUNT)
                .map { it.stockId }

            // 若與上次相同且已載入成功，則不再 API
            if (stockIds == lastRequestedCommodityIds &&
                _uiState.value.workingState == WorkingState.Loaded
            ) {
                // The cached path reports hasData from the items now held, which may already carry
                // read marks set since the load.
                _uiEvent.emit(
                    SearchCommodityHotNewsUiEvent.FetchHotNewsFinished(
                        hasData = _uiState.value.items.isNotEmpty()
                    )
                )
                return@launch
            }
            // IDs are recorded before fetching, so a load cancelled mid-fetch leaves them recorded
            // while the state stays Loading; the next identical request still refetches because
            // the Loaded check fails.
            lastRequestedCommodityIds = stockIds

            // Items are cleared while loading, so observers see an empty list until the result
            // arrives.
            _uiState.update {
                it.copy(workingState = WorkingState.Loading, items = emptyList())
            }

            val fetchResult = fetchHotNewsItems(stockIds)

            fetchResult.onSuccess { newsItems ->
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Loaded,
                        items = newsItems
                    )
                }

                _uiEvent.emit(
                    SearchCommodityHotNewsUiEvent.FetchHotNewsFinished(
                        hasData = newsItems.isNotEmpty()
                    )
                )
            }.onFailure {
                // A failure is also marked Loaded with an empty list, but the recorded IDs are
                // cleared so a later request with the same IDs calls the API again.
                lastRequestedCommodityIds = null
                _uiState.update {
                    it.copy(workingState = WorkingState.Loaded, items = emptyList())
                }

                _uiEvent.emit(
                    SearchCommodityHotNewsUiEvent.FetchHotNewsFinished(hasData = false)
                )
            }
        }
    }

    /**
     * 根據商品 ID 列表取得新聞列表，並轉為可直接顯示的 UI 模型。
     *
     * @param stockIds 最多前 [MAX_COMMODITY_COUNT] 個商品 stockId
     * @return 最新 [DISPLAY_NEWS_COUNT] 則新聞項目的結果；無商品則為成功的空列表
     */
    private suspend fun fetchHotNewsItems(
        stockIds: List<String>
    ): Result<List<SearchCommodityHotNewsItem>> = withContext(dispatcherProvider.compute()) {
        // With no commodities there is no API call; the state becomes Loaded with no items, and
        // since the empty ID list is recorded, a later empty request takes the cached path.
        if (stockIds.isEmpty()) return@withContext Result.success(emptyList())
        val forumChannel = ForumChannel.News.Commodity(commodityIds = stockIds)
        val articlesResult = getForumArticleListUseCase.invoke(
            channel = forumChannel
        )
        // A failed Result passes through map unchanged and reaches the failure branch; for
        // example, eight articles become the three with the largest createdTime values, newest
        // first.
        articlesResult.map { articles ->
            articles
                .sortedByDescending { it.createdTime() }
                .take(DISPLAY_NEWS_COUNT)
                .map { it.toHotNewsItem() }
        }
    }

    /**
     * 設定指定文章已讀。
     */
    private fun setHotNewsItemHasRead(articleId: Long) {
        searchCommodityHotNewsCoroutineScope.launch {
            // The whole list is rebuilt inside update, so the read mark is applied to the state
            // current at that moment; an unknown ID leaves every item as it was.
            _uiState.update { state ->
                val updated = state.items.map { item ->
                    if (item.articleId == articleId) {
                        item.copy(hasRead = true)
                    } else {
                        item
                    }
                }
                state.copy(items = updated)
            }
        }
    }

    /**
     * hasRead always starts false, so any read marks are lost when a new fetch replaces the items;
     * createTime wraps the article's millisecond timestamp in a Calendar from
     * Calendar.getInstance().
     */
    private fun Article.toHotNewsItem(): SearchCommodityHotNewsItem = SearchCommodityHotNewsItem(
        articleId = id(),
        createTime = Calendar.getInstance().apply { timeInMillis = createdTime() },
        newsTitle = newsContent().title(),
        newsUrl = newsContent().url(),
        newsAuthorName = author().nickName(),
        stockTags = stockTags().map { stockTag ->
            SearchCommodityHotNewsItem.StockTag(
                id = stockTag.id(),
                name = stockTag.name()
            )
        },
        hasRead = false
    )
}
