/*
 * Fetches breaking news through a use case and exposes the result as UI state holding a trimmed
 * item list and a collapse/expand status. setUiRequest routes each request either to loading or to
 * toggling. Loading first subscribes to an internal raw-items flow and then starts the fetch that
 * writes mapped items into it, so every fetched list passes through status derivation and
 * takeByStatus before reaching the UI state. Toggling flips the status and re-slices the current
 * raw items without fetching again.
 */
package com.privovio.publicfeature.feature.common.view.breakingnews

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.breakingnews.GetBreakingNewsUseCase
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsItem
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsListStatus
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsUiRequest
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsUiState
import com.privovio.publicfeature.feature.common.view.breakingnews.data.mapToUiBreakingNewsItems
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class BreakingNewsModel(
    private val getBreakingNewsUseCase: GetBreakingNewsUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : BreakingNewsModelDelegate {
    /**
     * Kept so that each load can cancel the previous subscription and fetch before starting new
     * ones.
     */
    private var fetchBreakingNewsJob: Job? = null
    private var subscribeBreakingNewsItemsJob: Job? = null

    override val breakingNewsCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
    private val _breakingNewsUiState = MutableStateFlow(BreakingNewsUiState())
    override val breakingNewsUiState: StateFlow<BreakingNewsUiState> = _breakingNewsUiState.asStateFlow()

    /**
     * Holds the full mapped list from the latest fetch, before any trimming, so that a toggle can
     * re-slice it later.
     */
    private val rawBreakingNewsItemsFlow = MutableStateFlow(listOf<BreakingNewsItem>())

    /**
     * None returns the list untouched, and the other statuses cut it to a prefix. For example,
     * with 8 items, minNewsCounts 3 and maxNewsCounts 6, Collapsed yields 3 items and Expanded
     * yields 6.
     */
    private fun takeByStatus(
        list: List<BreakingNewsItem>,
        status: BreakingNewsListStatus,
        minNewsCounts: Int,
        maxNewsCounts: Int
    ): List<BreakingNewsItem> = when (status) {
        is BreakingNewsListStatus.None -> list
        is BreakingNewsListStatus.Collapsed -> list.take(minNewsCounts)
        is BreakingNewsListStatus.Expanded -> list.take(maxNewsCounts)
    }

    private fun subscribeRawBreakingNewsItems(
        isExpandable: Boolean,
        minNewsCounts: Int,
        maxNewsCounts: Int
    ) {
        subscribeBreakingNewsItemsJob?.cancel()
        // The limits and the expandable flag are captured at subscription time, so a later toggle
        // must pass matching counts.
        subscribeBreakingNewsItemsJob = rawBreakingNewsItemsFlow
            .mapLatest { list ->
                val status = when {
                    // A non-expandable list always gets None and is shown in full.
                    isExpandable.not() -> BreakingNewsListStatus.None
                    else -> {
                        val status = _breakingNewsUiState.value.newsListStatus
                        when {
                            // With minNewsCounts 3, a list of 3 items gets None. A list of 5 items
                            // arriving while the status is None becomes Collapsed. A list arriving
                            // while the status is Expanded or Collapsed keeps that status, so a
                            // refetch preserves the user's choice.
                            list.size <= minNewsCounts -> BreakingNewsListStatus.None
                            status == BreakingNewsListStatus.None && list.size > minNewsCounts -> BreakingNewsListStatus.Collapsed
                            else -> status
                        }
                    }
                }
                val breakingNewsItemList = takeByStatus(
                    list = list,
                    status = status,
                    minNewsCounts = minNewsCounts,
                    maxNewsCounts = maxNewsCounts
                )
                breakingNewsItemList to status
            }
            .flowOn(dispatcherProvider.compute())
            .catch {
                // Resets the whole state to its defaults. The subscription flow then completes, so
                // later raw lists are not applied until the next load resubscribes.
                _breakingNewsUiState.value = BreakingNewsUiState()
            }
            .onEach { (list, status) ->
                _breakingNewsUiState.update {
                    it.copy(
                        breakingNewsItems = list,
                        newsListStatus = status
                    )
                }
            }
            .launchIn(breakingNewsCoroutineScope)
    }

    override fun setUiRequest(request: BreakingNewsUiRequest) {
        when (request) {
            is BreakingNewsUiRequest.LoadNews -> {
                loadNews(request.isExpandable, request.minNewsCounts, request.maxNewsCounts)
            }

            is BreakingNewsUiRequest.ToggleNewsListStatus -> {
                toggleNewsListStatus(request.minNewsCounts, request.maxNewsCounts)
            }
        }
    }

    private fun loadNews(isExpandable: Boolean, minNewsCounts: Int, maxNewsCounts: Int) {
        subscribeRawBreakingNewsItems(
            isExpandable = isExpandable,
            minNewsCounts = minNewsCounts,
            maxNewsCounts = maxNewsCounts
        )
        // Cancels the previous fetch job together with its child collection, so a stale fetch
        // cannot overwrite the raw items.
        fetchBreakingNewsJob?.cancel()
        fetchBreakingNewsJob = breakingNewsCoroutineScope.launch {
            getBreakingNewsUseCase(
                GetBreakingNewsUseCase.Request(
                    fetchCount = maxNewsCounts
                )
            ).mapLatest { response ->
                response.newsList.mapToUiBreakingNewsItems()
            }.flowOn(dispatcherProvider.compute())
                .catch {
                    // A fetch failure clears the raw list. For non-negative minNewsCounts, the
                    // subscription then publishes no items with status None.
                    rawBreakingNewsItemsFlow.value = emptyList()
                }
                .onEach { list ->
                    rawBreakingNewsItemsFlow.value = list
                }.launchIn(this)
        }
    }


    /**
     * Only Collapsed and Expanded swap with each other. None stays None, so toggling does nothing
     * visible for short or non-expandable lists.
     */
    private fun toggleNewsListStatus(minNewsCounts: Int, maxNewsCounts: Int) {
        breakingNewsCoroutineScope.launch {
            // update may run this lambda more than once under concurrent writes, so it reads the
            // raw list inside the lambda rather than before it.
            _breakingNewsUiState.update {
                val list = rawBreakingNewsItemsFlow.value
                val status = when (val status = it.newsListStatus) {
                    is BreakingNewsListStatus.Collapsed -> {
                        BreakingNewsListStatus.Expanded
                    }

                    is BreakingNewsListStatus.Expanded -> {
                        BreakingNewsListStatus.Collapsed
                    }

                    else -> status
                }
                // Slices from the raw list rather than the displayed one. This lets expanding
                // restore items that collapsing had dropped.
                val breakingNewsItemList = takeByStatus(
                    list = list,
                    status = status,
                    minNewsCounts = minNewsCounts,
                    maxNewsCounts = maxNewsCounts
                )
                it.copy(
                    breakingNewsItems = breakingNewsItemList,
                    newsListStatus = status
                )
            }
        }
    }
}
