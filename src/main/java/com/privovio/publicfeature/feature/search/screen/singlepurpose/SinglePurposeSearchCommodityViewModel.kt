/*
 * A ViewModel for a single-purpose commodity search that either adds results to one custom group
 * or returns a chosen commodity to the caller. Every UI request enters through setUiRequest, and
 * each handler branches on searchPurposeType. Typed text starts a cancellable coroutine that runs
 * the weighted search use case over a fixed list of market types and maps the hits into UI items.
 * Adding to a group reads and rewrites the commodityIds held in uiState, uses the Loading working
 * state to block overlapping adds, and reports the outcome through a toast state whose ids pass
 * into the bottom sheet and then back into the next toast. One-off outcomes go out on uiEvent, and
 * the delegated recent and popular search scopes are handed to ViewModel as closeables so they
 * close when it is cleared.
 */
package com.privovio.publicfeature.feature.search.screen.singlepurpose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.customgroup.update.UpdateCustomGroupCommodityUseCase
import com.privovio.publicfeature.domain.usecase.search.SearchCommoditiesWithPopularWeightUseCase
import com.privovio.publicfeature.domain.usecase.search.data.SearchCommodity
import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType
import com.privovio.publicfeature.feature.search.model.data.SearchItemTrailingAction
import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.model.manager.PublicFeatureSearchManager
import com.privovio.publicfeature.feature.search.screen.singlepurpose.data.SinglePurposeSearchCommodityUiEvent
import com.privovio.publicfeature.feature.search.screen.singlepurpose.data.SinglePurposeSearchCommodityUiRequest
import com.privovio.publicfeature.feature.search.screen.singlepurpose.data.SinglePurposeSearchCommodityUiState
import com.privovio.publicfeature.feature.search.screen.singlepurpose.data.SinglePurposeSearchCommodityUiState.CustomGroupBottomSheetState
import com.privovio.publicfeature.feature.search.screen.singlepurpose.data.SinglePurposeSearchCommodityUiState.CustomGroupEditState
import com.privovio.publicfeature.feature.search.screen.singlepurpose.data.SinglePurposeSearchCommodityUiState.CustomGroupToastState
import com.privovio.publicfeature.feature.search.view.component.popularsearch.PopularSearchModelDelegate
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.RecentlySearchModelDelegate
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityListStatus
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityUiState
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.data.SearchSaveToCustomGroupResult
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 單一目的搜尋 ViewModel（自選股編輯、選擇商品）。
 *
 * 透過 [searchPurposeType] 決定 item 的尾端動作與事件分支。
 */
class SinglePurposeSearchCommodityViewModel(
    val searchPurposeType: SearchPurposeType.SinglePurpose,
    recentlySearchModel: RecentlySearchModelDelegate,
    popularSearchModel: PopularSearchModelDelegate,
    private val searchCommoditiesWithPopularWeightUseCase: SearchCommoditiesWithPopularWeightUseCase,
    private val updateCustomGroupCommodityUseCase: UpdateCustomGroupCommodityUseCase,
    val manager: PublicFeatureSearchManager,
) : ViewModel(
    *arrayOf<AutoCloseable>(
        recentlySearchModel.recentlySearchCoroutineScope,
        popularSearchModel.popularSearchCoroutineScope,
    )
),
    RecentlySearchModelDelegate by recentlySearchModel,
    PopularSearchModelDelegate by popularSearchModel {

    /**
     * For CustomGroupEdit the initial commodityIds come from the purpose type. For SelectCommodity
     * the safe cast yields null and orEmpty gives an empty list. This local list is what duplicate
     * checks and update requests are built from.
     */
    private val _uiState = MutableStateFlow(
        SinglePurposeSearchCommodityUiState(
            searchPurposeType = searchPurposeType,
            commodityIds = (searchPurposeType as? SearchPurposeType.SinglePurpose.CustomGroupEdit)
                ?.commodityIds
                .orEmpty(),
        ),
    )

    val uiState: StateFlow<SinglePurposeSearchCommodityUiState> = _uiState.asStateFlow()

    /**
     * With no replay and no buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is not kept for later subscribers.
     */
    private val _uiEvent = MutableSharedFlow<SinglePurposeSearchCommodityUiEvent>()
    val uiEvent: SharedFlow<SinglePurposeSearchCommodityUiEvent> = _uiEvent.asSharedFlow()

    /**
     * Holds the running search so a newer text change can cancel it, which means only the latest
     * keyword can write results into the state.
     */
    private var searchJob: Job? = null

    /**
     * Each request type is routed to exactly one handler. Branches that only emit an event launch
     * a coroutine because emit suspends.
     */
    fun setUiRequest(request: SinglePurposeSearchCommodityUiRequest) {
        when (request) {
            is SinglePurposeSearchCommodityUiRequest.SearchTextChanged ->
                handleSearchTextChanged(text = request.text)

            is SinglePurposeSearchCommodityUiRequest.OnItemClick ->
                handleOnItemClick(item = request.item)

            is SinglePurposeSearchCommodityUiRequest.OnAddClick ->
                handleOnAddClick(item = request.item)

            is SinglePurposeSearchCommodityUiRequest.HandleEditResult ->
                handleEditResult(result = request.result)

            is SinglePurposeSearchCommodityUiRequest.CloseEditResultToast ->
                closeEditResultToast(toastId = request.toastId)

            SinglePurposeSearchCommodityUiRequest.OpenSaveBottomSheet ->
                openSaveBottomSheet()

            SinglePurposeSearchCommodityUiRequest.DismissBottomSheet ->
                dismissBottomSheet()

            SinglePurposeSearchCommodityUiRequest.AddCustomGroupReachLimit -> {
                // Forwards the limit notice as an event only and leaves the state unchanged.
                viewModelScope.launch { _uiEvent.emit(SinglePurposeSearchCommodityUiEvent.AddCustomGroupReachLimit) }
            }

            is SinglePurposeSearchCommodityUiRequest.OnPopularStockClick ->
                handleOnPopularStockClick(
                    stockId = request.stockId,
                    stockName = request.stockName,
                )
        }
    }

    /**
     * Results are reset to the default empty state first, so an older list never stays on screen
     * while a new search runs or after the text is cleared.
     */
    private fun handleSearchTextChanged(text: String) {
        _uiState.update { state ->
            state.copy(commodityUiState = SearchCommodityCommodityUiState())
        }

        // Cancelling before the blank check ensures that clearing the text also stops an earlier
        // search from refilling the list later.
        searchJob?.cancel()

        // Blank input such as "   " leaves an empty result state and no running job.
        if (text.isBlank()) return

        searchJob = viewModelScope.launch {
            // The UI market types are converted one by one to domain types for the request.
            val searchMarketTypes = getSearchMarketTypeList()

            val request = SearchCommoditiesWithPopularWeightUseCase.Request(
                keyword = text,
                marketTypeList = searchMarketTypes
                    .map { mt -> CommodityMarketType.toDomainMarketType(mt) },
            )
            val useCaseResult = searchCommoditiesWithPopularWeightUseCase(request)
            // On success the list is replaced and its status set to None. On failure the state
            // goes back to the same empty default used for blank input.
            useCaseResult
                .onSuccess { response ->
                    val uiItems = response.commodities.map { commodity ->
                        commodity.toUiSearchCommodityItem()
                    }
                    _uiState.update { state ->
                        state.copy(
                            commodityUiState = SearchCommodityCommodityUiState(
                                commodities = uiItems,
                                commoditiesStatus = SearchCommodityCommodityListStatus.None,
                            ),
                        )
                    }
                }
                .onFailure {
                    _uiState.update { state ->
                        state.copy(commodityUiState = SearchCommodityCommodityUiState())
                    }
                }
        }
    }

    /**
     * Returns a fixed list of 19 types in order: 12 TSE, then 6 OTC, then 1 emerging. Emerging
     * stocks are always searched, and whether they can be clicked or added is decided later in
     * toUiSearchCommodityItem.
     */
    private fun getSearchMarketTypeList(): List<CommodityMarketType> {
        val tseMarketTypes = listOf(
            CommodityMarketType.Tse.Stock, // 上市股票
            CommodityMarketType.Tse.DepositoryReceipt, // 存託憑證
            CommodityMarketType.Tse.DomesticAndForeignIndexStockEtf, // 國內外指數股票型 ETF
            CommodityMarketType.Tse.AddOnIndexStockEtf, // 追加型指數股票型 ETF
            CommodityMarketType.Tse.LeveragedIndexStockEtf, // 槓桿型指數股票型 ETF
            CommodityMarketType.Tse.InverseIndexStockEtf, // 反向指數股票型 ETF
            CommodityMarketType.Tse.FuturesIndexStockEtf, // 期貨指數股票型 ETF
            CommodityMarketType.Tse.BondIndexStockEtf, // 國內外債券型 ETF
            CommodityMarketType.Tse.AddOnBondIndexEtf, // 追加型債券指數股票型 ETF
            CommodityMarketType.Tse.BalancedEtf, // 國內外平衡型 ETF
            CommodityMarketType.Tse.ActiveEtf, // 主動管理型
            CommodityMarketType.Tse.ActiveBondEtf, // 主動管理型債券 ETF
        )

        val otcMarketTypes = listOf(
            CommodityMarketType.Otc.Stock, // 上櫃股票
            CommodityMarketType.Otc.DomesticAndForeignIndexStockEtf, // 國內外指數股票型 ETF
            CommodityMarketType.Otc.BondIndexStockEtf, // 國內外債券型 ETF
            CommodityMarketType.Otc.BalancedEtf, // 國內外平衡型 ETF
            CommodityMarketType.Otc.ActiveEtf, // 主動型 ETF
            CommodityMarketType.Otc.ActiveBondEtf, // 主動管理型債券 ETF
        )

        val emergingMarketTypes = listOf(
            CommodityMarketType.Emerging.Stock, // 興櫃股票
        )

        return tseMarketTypes + otcMarketTypes + emergingMarketTypes
    }

    /**
     * In CustomGroupEdit mode a tap adds the commodity to the group. In SelectCommodity mode the
     * tapped item is sent back as the selection.
     */
    private fun handleOnItemClick(item: SearchCommodityCommodityItem) {
        when (searchPurposeType) {
            is SearchPurposeType.SinglePurpose.CustomGroupEdit -> {
                // Items with canAddToCustomGroup false are ignored without any feedback. This
                // covers emerging-market items and the case where the trailing action is None.
                if (item.canAddToCustomGroup.not()) return
                addToCustomGroupDirectly(stockId = item.stockId)
            }

            is SearchPurposeType.SinglePurpose.SelectCommodity -> {
                emitSelectCommodityResult(item = item)
            }
        }
    }

    /**
     * Uses the same branching as an item tap, so the add button and a row tap have the same effect
     * in both modes.
     */
    private fun handleOnAddClick(item: SearchCommodityCommodityItem) {
        when (searchPurposeType) {
            is SearchPurposeType.SinglePurpose.CustomGroupEdit -> {
                if (item.canAddToCustomGroup.not()) return
                addToCustomGroupDirectly(stockId = item.stockId)
            }

            is SearchPurposeType.SinglePurpose.SelectCommodity -> {
                emitSelectCommodityResult(item = item)
            }
        }
    }

    /**
     * Emits the stock id and name as a one-off event for the caller to consume. It is launched
     * because emit suspends.
     */
    private fun emitSelectCommodityResult(item: SearchCommodityCommodityItem) {
        viewModelScope.launch {
            _uiEvent.emit(
                SinglePurposeSearchCommodityUiEvent.SelectCommodityResult(
                    stockId = item.stockId,
                    stockName = item.stockName,
                ),
            )
        }
    }

    private fun addToCustomGroupDirectly(stockId: String) {
        viewModelScope.launch {
            // In SelectCommodity mode the cast fails and the coroutine ends without touching the
            // state.
            val edit = searchPurposeType as? SearchPurposeType.SinglePurpose.CustomGroupEdit
                ?: return@launch

            val currentState = _uiState.value
            // While an earlier add is still Loading, a further tap is dropped rather than queued.
            if (currentState.customGroupEditState.workingState == WorkingState.Loading) {
                return@launch
            }

            // The state is set to Loading before the duplicate check, so even a duplicate tap
            // passes through Loading before it ends as Loaded.
            _uiState.update { state ->
                state.copy(
                    customGroupEditState = state.customGroupEditState.copy(
                        workingState = WorkingState.Loading,
                    ),
                )
            }

            // Example: with commodityIds ["2330"], tapping "2330" shows an AlreadyInGroup toast
            // carrying ["2330"], sets the state to Loaded and never calls the use case.
            if (_uiState.value.commodityIds.contains(stockId)) {
                _uiState.update { state ->
                    state.copy(
                        customGroupEditState = state.customGroupEditState.copy(
                            toastState = CustomGroupToastState.Shown(
                                id = UUID.randomUUID().toString(),
                                toastType = CustomGroupEditToastType.AlreadyInGroup(groupName = edit.groupName),
                                commodityIds = listOf(stockId),
                            ),
                            workingState = WorkingState.Loaded,
                        ),
                    )
                }
                return@launch
            }

            // The new id is appended, so ["2330","2317"] plus "2454" becomes
            // ["2330","2317","2454"]. The whole list is sent to the use case, not just the added
            // id.
            val updatedIds = _uiState.value.commodityIds + stockId

            val useCaseResult = updateCustomGroupCommodityUseCase(
                request = UpdateCustomGroupCommodityUseCase.Request(
                    groupId = edit.groupId,
                    commodityIds = updatedIds,
                ),
            )
            useCaseResult
                .onSuccess {
                    // The local commodityIds is replaced only after success, so later duplicate
                    // checks see the new id. The toast carries just the added id, which
                    // openSaveBottomSheet later passes to the sheet.
                    _uiState.update { state ->
                        state.copy(
                            commodityIds = updatedIds,
                            customGroupEditState = state.customGroupEditState.copy(
                                toastState = CustomGroupToastState.Shown(
                                    id = UUID.randomUUID().toString(),
                                    commodityIds = listOf(stockId),
                                    toastType = CustomGroupEditToastType.AddedToSingleGroup(groupName = edit.groupName),
                                ),
                                workingState = WorkingState.Loaded,
                            ),
                        )
                    }

                    // The finish event is emitted after the state update, so collectors already
                    // see the new ids and toast.
                    _uiEvent.emit(SinglePurposeSearchCommodityUiEvent.AddCustomGroupFinish)
                }
                .onFailure {
                    // On failure only the working state is released. The ids stay unchanged and no
                    // toast is shown.
                    _uiState.update { state ->
                        state.copy(
                            customGroupEditState = state.customGroupEditState.copy(
                                workingState = WorkingState.Loaded,
                            ),
                        )
                    }
                }
        }
    }

    /**
     * Hides the sheet only and leaves the toast and working state as they are.
     */
    private fun dismissBottomSheet() {
        _uiState.update { state ->
            state.copy(
                customGroupEditState = state.customGroupEditState.copy(
                    bottomSheetState = CustomGroupBottomSheetState.Hidden,
                ),
            )
        }
    }

    /**
     * The sheet takes its ids from the visible toast, so it acts on the commodity just added or
     * found to be a duplicate. With no toast shown the list is empty. Opening the sheet also hides
     * the toast and resets the working state to Idle.
     */
    private fun openSaveBottomSheet() {
        val toast = _uiState.value.customGroupEditState.toastState
        val ids = if (toast is CustomGroupToastState.Shown) toast.commodityIds else emptyList()

        _uiState.update { state ->
            state.copy(
                customGroupEditState = state.customGroupEditState.copy(
                    bottomSheetState = CustomGroupBottomSheetState.Shown(commodityIds = ids),
                    toastState = CustomGroupToastState.Hidden,
                    workingState = WorkingState.Idle,
                ),
            )
        }
    }

    /**
     * The ids of the open sheet move into a new toast built from the save result, and the sheet is
     * hidden. If no sheet is shown, the toast carries an empty list. Each toast gets a fresh UUID
     * so closeEditResultToast can tell it apart from earlier ones.
     */
    private fun handleEditResult(result: SearchSaveToCustomGroupResult) {
        val sheet = _uiState.value.customGroupEditState.bottomSheetState
        val ids = if (sheet is CustomGroupBottomSheetState.Shown) sheet.commodityIds else emptyList()
        _uiState.update { state ->
            state.copy(
                customGroupEditState = state.customGroupEditState.copy(
                    toastState = CustomGroupToastState.Shown(
                        id = UUID.randomUUID().toString(),
                        commodityIds = ids,
                        toastType = with(SearchSaveToCustomGroupResult) { result.toCustomGroupEditToastType() },
                    ),
                    bottomSheetState = CustomGroupBottomSheetState.Hidden,
                ),
            )
        }
    }

    /**
     * A close request for an older toast id does nothing, so it cannot hide a newer toast. A match
     * resets the whole edit state to defaults, including the sheet and the working state.
     */
    private fun closeEditResultToast(toastId: String) {
        val current = _uiState.value.customGroupEditState.toastState
        if (current is CustomGroupToastState.Shown && current.id == toastId) {
            _uiState.update { state ->
                state.copy(customGroupEditState = CustomGroupEditState())
            }
        }
    }

    /**
     * Derives two flags from the trailing action and the mapped market type.
     */
    private fun SearchCommodity.toUiSearchCommodityItem(): SearchCommodityCommodityItem {
        val mappedMarketType = CommodityMarketType.toUiMarketType(marketType)
        val isEmergingMarket = mappedMarketType is CommodityMarketType.Emerging

        // With trailing action None nothing can be added. With AddToCustomGroup everything except
        // emerging-market items can be added.
        val canAddToCustomGroup = when (searchPurposeType.itemTrailingAction) {
            SearchItemTrailingAction.None -> false
            SearchItemTrailingAction.AddToCustomGroup -> !isEmergingMarket
        }

        // In SelectCommodity mode, supportEmerging true makes every item clickable, while false
        // makes emerging items unclickable and all others clickable. In CustomGroupEdit mode
        // clickability equals canAddToCustomGroup, so an emerging item is neither clickable nor
        // addable.
        val customSelectCommodityEmergingSupported = when (searchPurposeType) {
            is SearchPurposeType.SinglePurpose.SelectCommodity ->
                searchPurposeType.supportEmerging || !isEmergingMarket

            is SearchPurposeType.SinglePurpose.CustomGroupEdit ->
                canAddToCustomGroup
        }

        return SearchCommodityCommodityItem(
            stockId = commodityId,
            stockName = commodityName,
            marketType = mappedMarketType,
            similarity = similarity,
            isHot = isHot,
            hotRank = hotRank,
            canAddToCustomGroup = canAddToCustomGroup,
            canClickItem = customSelectCommodityEmergingSupported,
        )
    }

    /**
     * A popular-stock tap carries only an id and a name, so the group branch adds directly without
     * the market-type check used for search items. The select branch emits the same selection
     * event as a search item would.
     */
    private fun handleOnPopularStockClick(stockId: String, stockName: String) {
        when (searchPurposeType) {
            is SearchPurposeType.SinglePurpose.CustomGroupEdit -> {
                addToCustomGroupDirectly(stockId = stockId)
            }

            is SearchPurposeType.SinglePurpose.SelectCommodity -> {
                viewModelScope.launch {
                    _uiEvent.emit(
                        SinglePurposeSearchCommodityUiEvent.SelectCommodityResult(
                            stockId = stockId,
                            stockName = stockName,
                        ),
                    )
                }
            }
        }
    }
}
