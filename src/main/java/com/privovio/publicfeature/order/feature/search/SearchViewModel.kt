/*
 * Backs a commodity search screen with two LiveData streams, one for saved search history and one
 * for the latest search results. History loads once at construction and reloads after each save or
 * clear. Each load is mapped on the Default dispatcher and then published. Searches go through
 * setSearchKey, which cancels any running search job before starting a new one.
 */
package com.privovio.publicfeature.order.feature.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.order.feature.search.data.SearchHistoryContent
import com.privovio.publicfeature.order.feature.search.data.SearchHistoryItem
import com.privovio.publicfeature.order.feature.search.data.SearchResultContent
import com.privovio.publicfeature.order.feature.search.data.SearchResultItem
import com.privovio.publicfeature.order.feature.search.usecase.SearchHistoryUseCase
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class SearchViewModel(
    private val searchCommodityUseCase: SearchCommodityUseCase,
    private val searchHistoryUseCase: SearchHistoryUseCase
) : ViewModel() {

    /** 歷史紀錄清單 */
    private val _searchHistoryContent = MutableLiveData<SearchHistoryContent>()
    val searchHistoryContent: LiveData<SearchHistoryContent> = _searchHistoryContent

    /** 搜尋結果 */
    private val _searchResultContent = MutableLiveData<SearchResultContent>()
    val searchResultContent: LiveData<SearchResultContent> = _searchResultContent

    /** 目前進行中的搜尋 */
    private var searchJob: Job? = null

    /**
     * Runs in viewModelScope, so the history load is cancelled if the view model is cleared first.
     */
    init {
        viewModelScope.launch {
            initSearchHistory()
        }
    }

    /**
     * 初始化搜尋歷史
     */
    private suspend fun initSearchHistory() {
        updateSearchHistoryContent()
    }

    /**
     * withContext resumes on viewModelScope's main dispatcher after mapping, so assigning value
     * happens on the main thread as LiveData requires.
     */
    private suspend fun updateSearchHistoryContent() {
        searchHistoryUseCase.getHistory()
            .let { result ->
                withContext(Dispatchers.Default) {
                    result.map { commodity ->
                        SearchHistoryItem(commodity = commodity)
                    }
                }.let { log ->
                    _searchHistoryContent.value = SearchHistoryContent(
                        items = log
                    )
                }
            }
    }

    /**
     * 設置搜尋關鍵字
     *
     * @param key 關鍵字
     */
    fun setSearchKey(key: String) {
        // Cancelling first means a superseded query is stopped rather than left running beside the
        // new one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            /**
             * 空字串不處理
             */
            if (key.isEmpty()) return@launch

            // Searches are limited to the combined Tse and Otc market type lists.
            val range = Commodity.MarketType.Tse.all + Commodity.MarketType.Otc.all

            /**
             * 僅支援搜尋市場
             */
            searchCommodityUseCase.searchFromCMoneyRemote(
                key = key,
                marketTypes = range
            )
                .mapCatching {
                    // mapCatching routes an exception thrown while mapping to onFailure, like a
                    // failed search.
                    mapToSearchResultItem(commodities = it)
                }
                .onSuccess {
                    _searchResultContent.value = SearchResultContent(
                        items = it
                    )
                }
                .onFailure {
                    // Failures are only logged, and the previous results stay published.
                    Timber.d(it)
                }
        }
    }

    private suspend fun mapToSearchResultItem(commodities: List<Commodity>): List<SearchResultItem> {
        return withContext(Dispatchers.Default) {
            commodities.map { commodity ->
                SearchResultItem(
                    commodity = commodity
                )
            }
        }
    }

    /**
     * 儲存商品
     */
    fun saveCommodity(commodity: Commodity) {
        viewModelScope.launch {

            // The save must finish before the reload so the refreshed history reflects it.
            searchHistoryUseCase.saveCommodity(
                commodity = commodity
            )

            updateSearchHistoryContent()
        }
    }

    /**
     * 清除歷史紀錄
     */
    fun clearHistory() {
        viewModelScope.launch {
            // Clear first, then republish, so observers get the history as it stands after
            // clearing.
            searchHistoryUseCase.clearHistory()
            updateSearchHistoryContent()
        }
    }

}
