/*
 * Drives the comprehensive search screen: it runs a keyword search over a fixed list of market
 * types, trims the commodity results to a collapsible list, and tracks which extra content tabs
 * have reported data so they can be added to the tab row in order. The UI sends every action
 * through setUiRequest, which routes it to a handler that rewrites the single
 * ComprehensiveSearchCommodityUiState flow or emits a one-off event. Nine component delegates are
 * mixed in by interface delegation, and their coroutine scopes are handed to the ViewModel base so
 * they are closed with it. A new search resets the per-tab loading map, and later per-tab reports
 * compare against that reset. The custom group bottom sheet and the result toast pass the same
 * commodity ids back and forth.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.search.SearchCommoditiesWithPopularWeightUseCase
import com.privovio.publicfeature.domain.usecase.search.UpdateSearchHistoryUseCase
import com.privovio.publicfeature.domain.usecase.search.data.SearchCommodity
import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.adcarousel.AdCarouselComponentModelDelegate
import com.privovio.publicfeature.feature.common.view.breakingnews.BreakingNewsModelDelegate
import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.model.manager.PublicFeatureSearchManager
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityAdditionalContentLoadingStatus
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiEvent
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiRequest
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiState
import com.privovio.publicfeature.feature.search.view.component.brokerreport.SearchCommodityBrokerReportModelDelegate
import com.privovio.publicfeature.feature.search.view.component.forum.SearchCommodityForumModelDelegate
import com.privovio.publicfeature.feature.search.view.component.hotnews.SearchCommodityHotNewsModelDelegate
import com.privovio.publicfeature.feature.search.view.component.kolopinion.SearchCommodityKolOpinionModelDelegate
import com.privovio.publicfeature.feature.search.view.component.popularsearch.PopularSearchModelDelegate
import com.privovio.publicfeature.feature.search.view.component.questions.SearchAiQuestionsModelDelegate
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.RecentlySearchModelDelegate
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchUiRequest
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityListStatus
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityUiState
import com.privovio.publicfeature.feature.search.view.component.result.data.toDomainSearchCommodityItem
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.data.SearchSaveToCustomGroupResult
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The nine delegate scopes are spread into the ViewModel constructor as AutoCloseable values, so
 * each one is closed when this ViewModel is cleared.
 */
class ComprehensiveSearchCommodityViewModel(
    popularSearchModel: PopularSearchModelDelegate,
    recentlySearchModel: RecentlySearchModelDelegate,
    breakingNewsModel: BreakingNewsModelDelegate,
    adCarouselComponentModel: AdCarouselComponentModelDelegate,
    searchAiQuestionsModel: SearchAiQuestionsModelDelegate,
    kolOpinionModel: SearchCommodityKolOpinionModelDelegate,
    brokerReportModel: SearchCommodityBrokerReportModelDelegate,
    hotNewsModel: SearchCommodityHotNewsModelDelegate,
    forumModel: SearchCommodityForumModelDelegate,
    private val searchCommoditiesWithPopularWeightUseCase: SearchCommoditiesWithPopularWeightUseCase,
    private val updateSearchHistoryUseCase: UpdateSearchHistoryUseCase,
    val manager: PublicFeatureSearchManager,
) : ViewModel(
    *arrayOf<AutoCloseable>(
    popularSearchModel.popularSearchCoroutineScope,
    recentlySearchModel.recentlySearchCoroutineScope,
    breakingNewsModel.breakingNewsCoroutineScope,
    adCarouselComponentModel.adCarouselComponentCoroutineScope,
    searchAiQuestionsModel.searchAiQuestionsCoroutineScope,
    kolOpinionModel.searchCommodityKolOpinionCoroutineScope,
    brokerReportModel.searchCommodityBrokerReportCoroutineScope,
    hotNewsModel.searchCommodityHotNewsCoroutineScope,
    forumModel.searchCommodityForumCoroutineScope
    )
), PopularSearchModelDelegate by popularSearchModel,
    RecentlySearchModelDelegate by recentlySearchModel,
    BreakingNewsModelDelegate by breakingNewsModel,
    AdCarouselComponentModelDelegate by adCarouselComponentModel,
    SearchAiQuestionsModelDelegate by searchAiQuestionsModel,
    SearchCommodityKolOpinionModelDelegate by kolOpinionModel,
    SearchCommodityBrokerReportModelDelegate by brokerReportModel,
    SearchCommodityHotNewsModelDelegate by hotNewsModel,
    SearchCommodityForumModelDelegate by forumModel {

    // Single source of screen state; every handler changes it through update or copy, so fields
    // that a handler does not name keep their value.
    private val _uiState = MutableStateFlow(ComprehensiveSearchCommodityUiState())
    val uiState = _uiState.asStateFlow()

    // One-off events such as scroll targets, errors and the group limit notice go here rather than
    // into the state, so they are not replayed as part of it.
    private val _uiEvent = eventSharedFlow<ComprehensiveSearchCommodityUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    // Full, untrimmed result list of the latest successful search; the collapse toggle re-slices
    // this list, because the state only holds the visible slice.
    private var rawSearchCommodities: List<SearchCommodityCommodityItem> = emptyList()

    // One entry per additional content tab, all starting Idle; a successful search sets them all
    // to Loading, and each tab report replaces its entry with Loaded, which lets the screen know
    // when every tab has answered.
    private val additionalContentLoadingStatusMap: MutableMap<SearchContentTab, ComprehensiveSearchCommodityAdditionalContentLoadingStatus> =
        SearchContentTab.additionalContentTabs.associateWithTo(mutableMapOf()) {
            ComprehensiveSearchCommodityAdditionalContentLoadingStatus.Idle
        }
    // Kept so a newer keyword can cancel a search that is still running, which stops an older
    // response from overwriting newer state.
    private var searchJob: Job? = null

    // Entry point for all UI actions; the search and custom group handlers change state
    // synchronously, while most others launch on viewModelScope.
    fun setUiRequest(request: ComprehensiveSearchCommodityUiRequest) {
        when (request) {
            is ComprehensiveSearchCommodityUiRequest.SearchTextChanged -> {
                handleSearchTextChanged(request.text)
            }

            is ComprehensiveSearchCommodityUiRequest.SelectTabAndScrollToItem -> {
                handleSelectTabAndScrollToItem(request.tab)
            }

            is ComprehensiveSearchCommodityUiRequest.SelectTab -> {
                handleSelectTab(request.tab)
            }

            ComprehensiveSearchCommodityUiRequest.ToggleCommodityListStatus -> {
                handleToggleCommodityListStatus()
            }

            is ComprehensiveSearchCommodityUiRequest.ClickPopularSearchItem -> {
                handleClickPopularSearchItem(
                    stockId = request.stockId,
                    stockName = request.stockName,
                    marketType = request.marketType
                )
            }

            is ComprehensiveSearchCommodityUiRequest.UpdateRecentlySearch -> {
                handleUpdateRecentlySearch(request.item)
            }

            is ComprehensiveSearchCommodityUiRequest.UpdateAdditionalContentWorkingState -> {
                handleUpdateAdditionalContentWorkingState(request.tab, request.hasData)
            }

            is ComprehensiveSearchCommodityUiRequest.OpenSaveBottomSheet -> {
                handleOpenSaveBottomSheet(request.commodityIds)
            }

            is ComprehensiveSearchCommodityUiRequest.HandleEditResult -> {
                handleEditResult(request.result)
            }

            ComprehensiveSearchCommodityUiRequest.DismissBottomSheet -> {
                handleDismissBottomSheet()
            }

            ComprehensiveSearchCommodityUiRequest.OpenSaveBottomSheetFromToast -> {
                handleOpenSaveBottomSheetFromToast()
            }

            is ComprehensiveSearchCommodityUiRequest.CloseEditResultToast -> {
                handleCloseEditResultToast(request.toastId)
            }

            // emit is a suspend call, so a coroutine is launched just to send the limit event.
            ComprehensiveSearchCommodityUiRequest.AddCustomGroupReachLimit -> {
                viewModelScope.launch {
                    _uiEvent.emit(ComprehensiveSearchCommodityUiEvent.AddCustomGroupReachLimit)
                }
            }
        }
    }

    /**
     * 處理關鍵字搜尋。
     */
    private fun handleSearchTextChanged(text: String) {
        // Results and extra content are cleared before anything else, so even a blank keyword
        // leaves an empty screen rather than the previous results.
        _uiState.update {
            it.copy(
                searchWorkingState = WorkingState.Idle,
                additionalContentWorkingState = WorkingState.Idle,
                commodityUiState = SearchCommodityCommodityUiState()
            )
        }

        // cancel previous job
        searchJob?.cancel()

        // A blank keyword stops here: the old job is already cancelled, no new search starts, and
        // searchText keeps its earlier value.
        if (text.isBlank()) return

        // The job is stored before it runs, so the next keystroke can cancel it while it waits for
        // the use case.
        searchJob = viewModelScope.launch {
            _uiState.update {
                it.copy(searchWorkingState = WorkingState.Loading)
            }

            // The keyword is passed unchanged; the UI market types are converted one by one into
            // their domain form.
            val request = SearchCommoditiesWithPopularWeightUseCase.Request(
                keyword = text,
                marketTypeList = getSearchMarketTypeList().map { CommodityMarketType.toDomainMarketType(it) }
            )
            searchCommoditiesWithPopularWeightUseCase(request)
                .onSuccess {
                    // Results keep the order given by the use case; each one is mapped to a UI
                    // item, and Emerging items cannot be added to a custom group.
                    val searchCommodities = it.commodities.map { commodity -> commodity.toUiSearchCommodityItem() }
                    // Saved before trimming so a later toggle can show up to the larger limit.
                    rawSearchCommodities = searchCommodities
                    // Strictly more than five results gives a collapsible list: eight results
                    // start Collapsed with five shown, while exactly five or fewer give None and
                    // are all shown with no toggle.
                    val status = if (searchCommodities.size > COMMODITIES_MIN_COUNTS) {
                        SearchCommodityCommodityListStatus.Collapsed
                    } else {
                        SearchCommodityCommodityListStatus.None
                    }
                    val uiState = SearchCommodityCommodityUiState(
                        commodities = searchCommodities.takeByStatus(status),
                        commoditiesStatus = status
                    )
                    // Marks every extra tab as Loading only after a successful search, so tab
                    // reports that arrive afterwards count towards this search.
                    resetAdditionalContentLoadingStatus()
                    // Tabs are reset to Commodity only; extra tabs are added later by
                    // handleUpdateAdditionalContentWorkingState as they report data, and an empty
                    // result leaves the extra content Idle.
                    _uiState.update { ui ->
                        ui.copy(
                            searchText = text,
                            searchWorkingState = WorkingState.Loaded,
                            additionalContentWorkingState = if (searchCommodities.isEmpty()) WorkingState.Idle else WorkingState.Loading,
                            tabs = listOf(SearchContentTab.Commodity),
                            selectedTab = SearchContentTab.Commodity,
                            commodityUiState = uiState
                        )
                    }
                }
                .onFailure {
                    // On failure all tabs are removed, and the error is kept in
                    // searchWorkingState for the UI.
                    _uiState.update { ui ->
                        ui.copy(
                            searchText = text,
                            searchWorkingState = WorkingState.Error(it),
                            tabs = listOf(),
                            selectedTab = SearchContentTab.Commodity,
                            commodityUiState = SearchCommodityCommodityUiState()
                        )
                    }
                }
        }
    }

    /**
     * 重置額外內容的載入狀態。
     */
    private fun resetAdditionalContentLoadingStatus() {
        additionalContentLoadingStatusMap.keys.forEach { tab ->
            additionalContentLoadingStatusMap[tab] =
                ComprehensiveSearchCommodityAdditionalContentLoadingStatus.Loading
        }
    }

    /**
     * 取得要搜尋的市場類型。
     */
    private fun getSearchMarketTypeList(): List<CommodityMarketType> {
        // Twelve TSE types, six OTC types and one Emerging type are joined in that order to form
        // the market filter for every search.
        return listOf(
            CommodityMarketType.Tse.Stock,
            CommodityMarketType.Tse.DepositoryReceipt,
            CommodityMarketType.Tse.DomesticAndForeignIndexStockEtf,
            CommodityMarketType.Tse.AddOnIndexStockEtf,
            CommodityMarketType.Tse.LeveragedIndexStockEtf,
            CommodityMarketType.Tse.InverseIndexStockEtf,
            CommodityMarketType.Tse.FuturesIndexStockEtf,
            CommodityMarketType.Tse.BondIndexStockEtf,
            CommodityMarketType.Tse.AddOnBondIndexEtf,
            CommodityMarketType.Tse.BalancedEtf,
            CommodityMarketType.Tse.ActiveEtf,
            CommodityMarketType.Tse.ActiveBondEtf,
        ) + listOf(
            CommodityMarketType.Otc.Stock,
            CommodityMarketType.Otc.DomesticAndForeignIndexStockEtf,
            CommodityMarketType.Otc.BondIndexStockEtf,
            CommodityMarketType.Otc.BalancedEtf,
            CommodityMarketType.Otc.ActiveEtf,
            CommodityMarketType.Otc.ActiveBondEtf,
        ) + listOf(
            CommodityMarketType.Emerging.Stock
        )
    }

    /**
     * 處理選取指定分頁顯示後，並捲動滑動到指定項目。
     */
    private fun handleSelectTabAndScrollToItem(tab: SearchContentTab) {
        // selectedTab is set even when the tab is not in the row, but the scroll event is only
        // sent when the tab is present, with its position in the tabs list as the index.
        viewModelScope.launch {
            _uiState.update {
                it.copy(selectedTab = tab)
            }
            val tabs = _uiState.value.tabs
            val index = tabs.indexOf(tab)
            if (index < 0) return@launch
            _uiEvent.emit(
                ComprehensiveSearchCommodityUiEvent.ScrollToItem(index)
            )
        }
    }

    /**
     * 處理選取分頁。
     */
    private fun handleSelectTab(tab: SearchContentTab) {
        // Only changes the selection; no scroll event is sent.
        viewModelScope.launch {
            _uiState.update {
                it.copy(selectedTab = tab)
            }
        }
    }

    /**
     * 處理切換搜尋商品結果的列表結果。
     */
    private fun handleToggleCommodityListStatus() {
        viewModelScope.launch {
            // Reads a snapshot of the commodity state; a None list has no toggle, so the coroutine
            // returns without changing anything.
            val commodityUiState = _uiState.value.commodityUiState
            val newStatus = when (commodityUiState.commoditiesStatus) {
                SearchCommodityCommodityListStatus.Collapsed -> SearchCommodityCommodityListStatus.Expanded
                SearchCommodityCommodityListStatus.Expanded -> SearchCommodityCommodityListStatus.Collapsed
                SearchCommodityCommodityListStatus.None -> return@launch
            }
            // Re-slices the full list: with fourteen results, Expanded shows ten and Collapsed
            // shows five.
            val list = rawSearchCommodities.takeByStatus(newStatus)
            _uiState.update {
                it.copy(
                    commodityUiState = commodityUiState.copy(
                        commodities = list,
                        commoditiesStatus = newStatus
                    )
                )
            }
        }
    }

    /**
     * 處理點選排行榜項目，更新搜尋歷史。
     */
    private fun handleClickPopularSearchItem(
        stockId: String,
        stockName: String,
        marketType: CommodityMarketType
    ) {
        // A popular item carries no search score, so similarity and hotRank are set to zero and
        // isHot to true; it then takes the same history path as a clicked search result.
        handleUpdateRecentlySearch(
            SearchCommodityCommodityItem(
                stockId = stockId,
                stockName = stockName,
                marketType = marketType,
                similarity = 0,
                isHot = true,
                hotRank = 0,
                canAddToCustomGroup = marketType !is CommodityMarketType.Emerging
            )
        )
    }

    /**
     * 處理更新最近搜尋紀錄。
     */
    private fun handleUpdateRecentlySearch(item: SearchCommodityCommodityItem) {
        viewModelScope.launch {
            // Writes the item to search history; on success the recent list is reloaded, and on
            // failure the screen receives an Error event.
            val result = updateSearchHistoryUseCase.invoke(item.toDomainSearchCommodityItem())
            result
                .onSuccess {
                    // This call takes a RecentlySearchUiRequest, so it goes to the setUiRequest of
                    // the delegated recent search interface, not to the one in this class.
                    setUiRequest(RecentlySearchUiRequest.LoadItems(SearchPurposeType.Comprehensive))
                }.onFailure {
                    _uiEvent.emit(ComprehensiveSearchCommodityUiEvent.Error(it))
                }
        }
    }

    /**
     * 處理更新額外內容的載入狀態。
     */
    private fun handleUpdateAdditionalContentWorkingState(
        tab: SearchContentTab,
        hasData: Boolean
    ) {
        viewModelScope.launch {
            // The reporting tab is marked Loaded with its data flag before the check, so the check
            // below includes this report.
            additionalContentLoadingStatusMap[tab] =
                ComprehensiveSearchCommodityAdditionalContentLoadingStatus.Loaded(hasData)

            // True only when every tab in the map has reported since the last reset; a tab still
            // Loading or Idle keeps it false.
            val allLoaded = additionalContentLoadingStatusMap.values.all {
                it is ComprehensiveSearchCommodityAdditionalContentLoadingStatus.Loaded
            }

            _uiState.update { ui ->
                val newTabs = if (hasData && tab !in ui.tabs) {
                    val list = ui.tabs.toMutableList()
                    // Inserts before the first tab with a larger index to keep the row ordered:
                    // with tabs indexed 0 and 3, a tab with index 2 goes to position 1, and a tab
                    // with index 5 finds no larger index and is appended.
                    val index = list.indexOfFirst { it.index > tab.index }.let { insertIndex ->
                        if (insertIndex < 0) list.size else insertIndex
                    }
                    list.apply { add(index, tab) }
                } else {
                    ui.tabs
                }

                // Loaded is kept once reached; otherwise the first report with data, or the last
                // report once all tabs have answered with none, switches it to Loaded; any other
                // report leaves the earlier value.
                val uiState = when {
                    ui.additionalContentWorkingState == WorkingState.Loaded -> {
                        ui.additionalContentWorkingState
                    }

                    hasData -> {
                        WorkingState.Loaded
                    }

                    allLoaded -> {
                        WorkingState.Loaded
                    }

                    else -> {
                        ui.additionalContentWorkingState
                    }
                }
                ui.copy(
                    additionalContentWorkingState = uiState,
                    tabs = newTabs
                )
            }
        }
    }

    /**
     * 處理呼叫儲存到自選股清單的Bottom sheet。
     */
    private fun handleOpenSaveBottomSheet(commodityIds: List<String>) {
        // The ids are stored inside the Shown state so handleEditResult can carry them into the
        // toast after the sheet closes.
        _uiState.update { ui ->
            ui.copy(
                customGroupEditState = ui.customGroupEditState.copy(
                    bottomSheetState = ComprehensiveSearchCommodityUiState.CustomGroupBottomSheetState.Shown(
                        commodityIds
                    )
                )
            )
        }
    }

    /**
     * 處理編輯自選股清單結果
     */
    private fun handleEditResult(result: SearchSaveToCustomGroupResult) {
        // The ids are read before the sheet is hidden; if no sheet is showing, the toast gets an
        // empty list.
        val commodityIds = _uiState.value.customGroupEditState.bottomSheetState.let { state ->
            if (state is ComprehensiveSearchCommodityUiState.CustomGroupBottomSheetState.Shown) {
                state.commodityIds
            } else {
                listOf()
            }
        }
        // Hiding the sheet and showing the toast happen in one update, so the UI never sees both
        // at once.
        _uiState.update { ui ->
            ui.copy(
                customGroupEditState = ui.customGroupEditState.copy(
                    bottomSheetState = ComprehensiveSearchCommodityUiState.CustomGroupBottomSheetState.Hidden,
                    toastState = ComprehensiveSearchCommodityUiState.CustomGroupToastState.Shown(
                        id = UUID.randomUUID().toString(),
                        toastType = with(SearchSaveToCustomGroupResult) { result.toCustomGroupEditToastType() },
                        commodityIds = commodityIds
                    )
                )
            )
        }
    }

    /**
     * 處理呼叫隱藏選擇自選股清單的Bottom sheet。
     */
    private fun handleDismissBottomSheet() {
        // Only the sheet is hidden; the toast and the working state are left as they are.
        _uiState.update { ui ->
            ui.copy(
                customGroupEditState = ui.customGroupEditState.copy(
                    bottomSheetState = ComprehensiveSearchCommodityUiState.CustomGroupBottomSheetState.Hidden
                )
            )
        }
    }

    /**
     * 從編輯自選股結果的Toast，顯示選擇自選股清單的Bottom sheet。
     */
    private fun handleOpenSaveBottomSheetFromToast() {
        // The reverse of handleEditResult: the toast's ids reopen the sheet, so the user edits the
        // same commodities again, or an empty list if no toast is showing.
        val commodityIds = _uiState.value.customGroupEditState.toastState.let { state ->
            if (state is ComprehensiveSearchCommodityUiState.CustomGroupToastState.Shown) {
                state.commodityIds
            } else {
                listOf()
            }
        }
        // Showing the sheet hides the toast and resets the edit working state to Idle in the same
        // update.
        _uiState.update { ui ->
            ui.copy(
                customGroupEditState = ui.customGroupEditState.copy(
                    bottomSheetState = ComprehensiveSearchCommodityUiState.CustomGroupBottomSheetState.Shown(
                        commodityIds = commodityIds
                    ),
                    toastState = ComprehensiveSearchCommodityUiState.CustomGroupToastState.Hidden,
                    workingState = WorkingState.Idle
                )
            )
        }
    }

    /**
     * 處理關閉編輯結果的Toast。
     */
    private fun handleCloseEditResultToast(toastId: String) {
        val state = _uiState.value.customGroupEditState.toastState
        // Closing only happens when the id matches the toast on screen; a late close for an
        // earlier toast is ignored.
        if (state is ComprehensiveSearchCommodityUiState.CustomGroupToastState.Shown &&
            state.id == toastId
        ) {
            _uiState.update {
                // The whole edit state is replaced with its defaults, so sheet, toast and working
                // state are all reset, not only the toast.
                it.copy(customGroupEditState = ComprehensiveSearchCommodityUiState.CustomGroupEditState())
            }
        }
    }

    /**
     * 根據結果狀態截取結果。
     */
    private fun List<SearchCommodityCommodityItem>.takeByStatus(status: SearchCommodityCommodityListStatus): List<SearchCommodityCommodityItem> {
        // Slices by list status: Collapsed keeps the first five, Expanded the first ten, and None
        // keeps everything; a list shorter than the limit is returned whole.
        return when (status) {
            SearchCommodityCommodityListStatus.Collapsed -> this.take(COMMODITIES_MIN_COUNTS)
            SearchCommodityCommodityListStatus.Expanded -> this.take(COMMODITIES_MAX_COUNTS)
            SearchCommodityCommodityListStatus.None -> this
        }
    }

    /**
     * 轉換成UI專用的商品資料。
     */
    private fun SearchCommodity.toUiSearchCommodityItem(): SearchCommodityCommodityItem {
        // The market type is converted once and used both for the item and for the Emerging check
        // on custom groups.
        val uiMarketType = CommodityMarketType.toUiMarketType(marketType)
        return SearchCommodityCommodityItem(
            stockId = commodityId,
            stockName = commodityName,
            marketType = uiMarketType,
            similarity = similarity,
            isHot = isHot,
            hotRank = hotRank,
            canAddToCustomGroup = uiMarketType !is CommodityMarketType.Emerging,
            canClickItem = true
        )
    }

    // The collapsed limit must stay below the expanded limit, since a search only offers the
    // toggle when results exceed the collapsed limit.
    companion object {
        /**
         * 搜尋結果主要顯示項目的數量上限。
         */
        private const val COMMODITIES_MAX_COUNTS = 10

        /**
         * 搜尋結果簡短顯示項目的數量上限。
         */
        private const val COMMODITIES_MIN_COUNTS = 5
    }
}
