/*
 * Loads popular forum articles for the commodities in a search result and publishes them as UI
 * state and one-off finish events. Requests come in through setForumUiRequest. An initial load
 * clears the list and restarts paging. A load-more appends the next page for the same commodity
 * IDs. Both loads share the last requested IDs, the current job and the state flow, so each new
 * load cancels the one before it. A load-more only makes sense after an initial load has recorded
 * which IDs to page through.
 */
package com.privovio.publicfeature.feature.search.view.component.forum

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.users.GetMyProfile
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannel
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannelType
import com.privovio.publicfeature.domain.usecase.forum.article.GetForumArticleListUseCase
import com.privovio.publicfeature.domain.usecase.forum.modify.GetForumUserModifyUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.search.view.component.forum.data.SearchCommodityForumUiEvent
import com.privovio.publicfeature.feature.search.view.component.forum.data.SearchCommodityForumUiRequest
import com.privovio.publicfeature.feature.search.view.component.forum.data.SearchCommodityForumUiState
import com.privovio.publicfeature.feature.search.view.component.forum.model.combinedWithModifyData
import com.privovio.publicfeature.feature.search.view.component.forum.model.mapToSearchForumArticles
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class SearchCommodityForumModel(
    private val getForumArticleListUseCase: GetForumArticleListUseCase,
    private val getMyProfile: GetMyProfile,
    private val getForumUserModifyUseCase: GetForumUserModifyUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SearchCommodityForumModelDelegate {

    override val searchCommodityForumCoroutineScope =
        CloseableCoroutineScope()

    /**
     * 紀錄最後一次請求文章時的商品 ID 清單
     */
    private var lastRequestedCommodityIds: List<String>? = null

    /**
     * Holds the load now running. Each request cancels it before launching a new one, so an older
     * load does not go on to write its result over a newer one.
     */
    private var loadArticlesJob: Job? = null
    private val _uiState = MutableStateFlow(SearchCommodityForumUiState())
    override val searchCommodityForumUiState: StateFlow<SearchCommodityForumUiState> =
        _uiState.asStateFlow()

    private val _uiEvent = eventSharedFlow<SearchCommodityForumUiEvent>()
    override val searchCommodityForumUiEvent: SharedFlow<SearchCommodityForumUiEvent> =
        _uiEvent.asSharedFlow()

    /**
     * Entry point for the UI. Each request kind goes to its own loader, and neither loader returns
     * anything; results arrive only through the state and event flows.
     */
    override fun setForumUiRequest(request: SearchCommodityForumUiRequest) {
        when (request) {
            is SearchCommodityForumUiRequest.LoadInitialArticles -> {
                loadInitialArticles(request.searchCommodities)
            }

            is SearchCommodityForumUiRequest.LoadMoreArticles -> {
                loadMoreArticles()
            }
        }
    }

    /**
     * 載入初始文章資料，若輸入與上次相同則無需重新請求。
     * @param searchCommodities 搜尋的商品清單
     */
    private fun loadInitialArticles(
        searchCommodities: List<SearchCommodityCommodityItem>
    ) {
        loadArticlesJob?.cancel()
        // Only the first MAX_COMMODITY_COUNT stock IDs are compared and sent, in search order.
        // With seven commodities, only the first five count, so a change in the last two alone
        // counts as the same input.
        loadArticlesJob = searchCommodityForumCoroutineScope.launch {
            // 取得搜尋商品的 ID
            val newCommodityIds = searchCommodities.take(MAX_COMMODITY_COUNT)
                .map { it.stockId }

            // 若商品 ID 與上次相同且已有資料，則無需重新請求
            val isSame = newCommodityIds == lastRequestedCommodityIds
            val isLoaded = _uiState.value.workingState == WorkingState.Loaded
            // A failed fetch also ends in Loaded with no articles, but it clears the last requested
            // IDs, so repeating the same IDs afterwards makes a new request.
            if (isSame && isLoaded) {
                // The shortcut still emits a finish event, so a caller waiting for it is answered
                // without a fetch. The flag is whether the articles already held are non-empty.
                _uiEvent.emit(SearchCommodityForumUiEvent.FetchArticlesFinished(_uiState.value.articles.isNotEmpty()))
                return@launch
            }

            // 更新最後請求的商品 ID
            lastRequestedCommodityIds = newCommodityIds

            // The old list is cleared and Loading is set before the fetch. This also makes
            // loadMoreArticles ignore requests until this load ends.
            _uiState.update {
                it.copy(
                    workingState = WorkingState.Loading,
                    articles = emptyList()
                )
            }

            // With no IDs, nothing is fetched. The last requested IDs are now an empty list, so
            // sending an empty list again hits the same-and-loaded shortcut and emits false.
            if (newCommodityIds.isEmpty()){
                _uiState.update {
                    it.copy(WorkingState.Loaded, emptyList())
                }
                _uiEvent.emit(SearchCommodityForumUiEvent.FetchArticlesFinished(false))
                return@launch
            }

            // The profile, the modify data and the article page are fetched in turn on the compute
            // dispatcher. If the profile call fails, the user channel ID is null. Only the first
            // value of the modify flow is used.
            val articlesResult = withContext(
                dispatcherProvider.compute()
            ) {
                val userChannelId = getMyProfile.execute().getOrNull()?.user()?.channelId()
                val modifyResponse = getForumUserModifyUseCase.invoke().first()
                // refreshPagination true starts paging over, and the map step only reshapes a
                // successful list of articles; a failure passes through unchanged.
                getForumArticleListUseCase.invoke(
                    channel = ForumChannel.Commodity(
                        commodityIds = newCommodityIds,
                        forumChannelType = ForumChannelType.Popular
                    ),
                    isIncludingPollContent = true,
                    refreshPagination = true
                ).map { articles ->
                    val searchForumArticles = articles.mapToSearchForumArticles(userChannelId)
                    searchForumArticles.combinedWithModifyData(modifyResponse)
                }
            }

            articlesResult
                .onSuccess { results ->
                    _uiState.update {
                        it.copy(workingState = WorkingState.Loaded, articles = results)
                    }
                    _uiEvent.emit(SearchCommodityForumUiEvent.FetchArticlesFinished(results.isNotEmpty()))
                }
                .onFailure {
                    // Clearing the recorded IDs stops the same-input shortcut from treating this
                    // empty result as already loaded.
                    lastRequestedCommodityIds = null
                    _uiState.update {
                        it.copy(workingState = WorkingState.Loaded, articles = emptyList())
                    }
                    _uiEvent.emit(SearchCommodityForumUiEvent.FetchArticlesFinished(false))
                }
        }
    }

    private fun loadMoreArticles() {
        // 已在載入狀態則不重複發送
        val isLoading = _uiState.value.workingState == WorkingState.Loading
        // This guard keeps a scroll from cancelling an initial load or a load-more that is still
        // running. It also drops extra requests while a page is loading.
        if (isLoading) return

        loadArticlesJob?.cancel()
        loadArticlesJob = searchCommodityForumCoroutineScope.launch {
            _uiState.update {
                it.copy(workingState = WorkingState.Loading)
            }

            val articlesResult = withContext(
                dispatcherProvider.compute()
            ) {
                val userChannelId = getMyProfile.execute().getOrNull()?.user()?.channelId()
                val modifyResponse = getForumUserModifyUseCase.invoke().first()
                // Pages continue from the last recorded IDs. After a failed initial load these are
                // null, so an empty ID list is sent. refreshPagination false asks for the page
                // after the last one.
                getForumArticleListUseCase.invoke(
                    channel = ForumChannel.Commodity(
                        commodityIds = lastRequestedCommodityIds ?: emptyList(),
                        forumChannelType = ForumChannelType.Popular
                    ),
                    isIncludingPollContent = true,
                    refreshPagination = false
                ).map { articles ->
                    val searchForumArticles = articles.mapToSearchForumArticles(userChannelId)
                    searchForumArticles.combinedWithModifyData(modifyResponse)
                }
            }

            articlesResult
                .onSuccess { newResults ->
                    // 成功取得新文章，將新文章合併到現有文章清單中
                    _uiState.update {
                        // New results are appended to the current list as they are, without
                        // removing duplicates.
                        it.copy(
                            workingState = WorkingState.Loaded,
                            articles = it.articles + newResults
                        )
                    }
                }
                .onFailure {
                    // 忽略錯誤，僅更新狀態
                    _uiState.update {
                        // On failure the articles already shown stay in place. Unlike the initial
                        // load, no finish event is emitted.
                        it.copy(workingState = WorkingState.Loaded)
                    }
                }
        }
    }

    companion object {
        /**
         * Caps how many searched commodities are used to pick forum articles.
         */
        private const val MAX_COMMODITY_COUNT = 5
    }
}
