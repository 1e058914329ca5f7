/*
 * Keeps the recent-search list for the search screen. Requests arrive through setUiRequest, which
 * routes each one to loading, clearing, collapsing or expanding, or toggling a selection. Loads
 * and deletions call the history use cases inside recentlySearchCoroutineScope and write the
 * outcome into one MutableStateFlow. One-off outcomes, such as a finished clear or an error, go
 * out on the event flow instead. The state holds the full item list, the visible slice chosen by
 * the display status, title visibility and the batch-add button state. Toggles and deletions
 * recompute the slice and the button state from the new list.
 */
package com.privovio.publicfeature.feature.search.view.component.recentlysearch

import com.privovio.publicfeature.domain.usecase.search.ClearSearchHistoryUseCase
import com.privovio.publicfeature.domain.usecase.search.DeleteSearchHistoryUseCase
import com.privovio.publicfeature.domain.usecase.search.GetSearchHistoryUseCase
import com.privovio.publicfeature.domain.usecase.search.data.SearchCommodity
import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.search.model.data.SearchItemTrailingAction
import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchItem
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchStatus
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchUiEvent
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchUiRequest
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 最近搜尋功能模型
 *
 * 導入 getSearchHistoryUseCase、clearSearchHistoryUseCase & deleteSearchHistoryUseCase 管理本地端的最近搜尋資料
 */
class RecentlySearchModel
    (
    private val getSearchHistoryUseCase: GetSearchHistoryUseCase,
    private val clearSearchHistoryUseCase: ClearSearchHistoryUseCase,
    private val deleteSearchHistoryUseCase: DeleteSearchHistoryUseCase,
) : RecentlySearchModelDelegate {
    // MIN is both the largest count shown without collapsing and the size of the collapsed slice,
    // while MAX caps the expanded slice. A status of None shows the whole list with no cap.
    companion object {
        /**
         * 最小最近搜尋項目數
         */
        private const val MIN_RECENTLY_SEARCH_ITEMS = 5

        /**
         * 最大最近搜尋項目數
         */
        private const val MAX_RECENTLY_SEARCH_ITEMS = 20
    }

    // Loads, clears and status changes are launched on this scope. Toggles are not launched here:
    // they change state inside the setUiRequest call itself.
    override val recentlySearchCoroutineScope = CloseableCoroutineScope()

    // Single source of UI state. Every change goes through update with copy, so any field not
    // named keeps its previous value.
    private val _uiState = MutableStateFlow(value = RecentlySearchUiState())

    override val recentlySearchUiState: StateFlow<RecentlySearchUiState> = _uiState.asStateFlow()

    // Carries one-shot outcomes, namely a finished clear or an error, that are not kept in the
    // state.
    private val _uiEvent = eventSharedFlow<RecentlySearchUiEvent>()

    override val recentlySearchUiEvent: SharedFlow<RecentlySearchUiEvent> = _uiEvent.asSharedFlow()

    override fun setUiRequest(request: RecentlySearchUiRequest) {
        // Each request type maps to exactly one handler. LoadItems carries the purpose that
        // decides how history entries become UI items, and ToggleItemSelection carries the stockId
        // to flip.
        when (request) {
            is RecentlySearchUiRequest.LoadItems -> loadRecentlySearchItems(request.purposeType)
            is RecentlySearchUiRequest.ClearItems -> clearRecentlySearchItems()
            RecentlySearchUiRequest.ChangeShowStatus -> changeShowStatus()
            is RecentlySearchUiRequest.ToggleItemSelection -> handleToggleItemSelection(request.stockId)
        }
    }

    /**
     * 載入最近搜尋項目
     *
     * 根據搜尋目的類型載入對應的最近搜尋項目
     *
     * @param searchPurposeType 搜尋目的類型，決定最近搜尋項目的轉換方式
     */
    private fun loadRecentlySearchItems(searchPurposeType: SearchPurposeType) {
        when (searchPurposeType) {
            // A None purpose loads nothing and leaves the state untouched.
            SearchPurposeType.None -> { /*Nothing*/ }
            is SearchPurposeType.SinglePurpose -> loadForSinglePurpose(searchPurposeType)
            SearchPurposeType.Comprehensive -> loadForComprehensive()
        }
    }

    /**
     * 載入單一目的的最近搜尋項目
     *
     * @param singlePurpose 單一目的類型，決定最近搜尋項目的轉換方式
     */
    private fun loadForSinglePurpose(singlePurpose: SearchPurposeType.SinglePurpose) {
        recentlySearchCoroutineScope.launch {
            // Exactly one of isSuccess and isFailure holds, so only one of the two blocks below
            // runs, and getOrThrow here cannot throw.
            val result = getSearchHistoryUseCase()
            if (result.isSuccess) {
                val items = result.getOrThrow()
                    .searchCommodities
                    .map { item ->
                        item.toUiRecentlySearchItem(singlePurpose)
                    }
                // Single-purpose lists are never collapsed: every item is shown and the title
                // stays visible even for an empty history. Batch add is fixed at Unsupported,
                // which matches the Unsupported toggle that toUiRecentlySearchItem gives every
                // non-comprehensive item.
                _uiState.update { state ->
                    state.copy(
                        items = items,
                        status = RecentlySearchStatus.None,
                        showItems = items,
                        showTitle = true,
                        batchAddButtonState = RecentlySearchUiState.BatchAddButtonState.Unsupported
                    )
                }
            }

            if (result.isFailure) {
                // Only items and showTitle change on failure; status, showItems and
                // batchAddButtonState keep whatever they held before.
                _uiState.update { state ->
                    state.copy(
                        items = emptyList(),
                        showTitle = true,
                    )
                }
            }
        }
    }

    /**
     * 載入全方位的最近搜尋項目
     */
    private fun loadForComprehensive() {
        recentlySearchCoroutineScope.launch {
            val result = getSearchHistoryUseCase()
            if (result.isSuccess) {
                val items = result.getOrThrow()
                    .searchCommodities
                    .map { item ->
                        item.toUiRecentlySearchItem(SearchPurposeType.Comprehensive)
                    }
                // The list collapses only when the history exceeds MIN. With 5 items the status is
                // None and all 5 are shown. With 8 items it is Collapsed, the first 5 are shown
                // and the other 3 become reachable through ChangeShowStatus.
                val (status, showItems) = if (items.size <= MIN_RECENTLY_SEARCH_ITEMS) {
                    RecentlySearchStatus.None to items
                } else {
                    RecentlySearchStatus.Collapsed to items.take(MIN_RECENTLY_SEARCH_ITEMS)
                }
                // batchAddButtonState
                val batchAddButtonState = batchAddButtonStateOf(items)
                // Unlike the single-purpose path, the title is hidden for an empty history and the
                // batch button follows the items' toggle states. For example, a history of only
                // emerging items gives Unsupported.
                _uiState.update { state ->
                    state.copy(
                        items = items,
                        status = status,
                        showItems = showItems,
                        showTitle = items.isNotEmpty(),
                        batchAddButtonState = batchAddButtonState
                    )
                }
            }

            if (result.isFailure) {
                // On failure the title is hidden here, whereas the single-purpose failure keeps it
                // shown.
                _uiState.update { state ->
                    state.copy(
                        items = emptyList(),
                        showTitle = false,
                    )
                }
            }
        }
    }

    /**
     * 清空或刪除最近搜尋項目
     */
    private fun clearRecentlySearchItems() {
        recentlySearchCoroutineScope.launch {
            // The selection is read from a snapshot taken when the coroutine starts, and that
            // snapshot decides between clearing everything and deleting only the selected ids.
            val selectedItems = _uiState.value.items.filter {
                it.toggleState is RecentlySearchItem.ToggleState.Selected
            }
            if (selectedItems.isEmpty()) {
                // With nothing selected, the request means wiping the whole history.
                val result = clearSearchHistoryUseCase.invoke()
                if (result.isSuccess) {
                    _uiState.update { state ->
                        state.copy(
                            items = emptyList(),
                            status = RecentlySearchStatus.None,
                            showItems = emptyList(),
                            showTitle = false,
                            batchAddButtonState = RecentlySearchUiState.BatchAddButtonState.Unsupported
                        )
                    }
                    _uiEvent.emit(RecentlySearchUiEvent.ClearAllSuccess)
                }
                // Failure emits Error with its cause and leaves the state unchanged. Success and
                // failure are exclusive, so exactly one event is emitted.
                result.exceptionOrNull()?.let { throwable ->
                    _uiEvent.emit(RecentlySearchUiEvent.Error(throwable))
                }
            } else {
                // A set, so a stockId that appears twice is passed to the delete use case once.
                val selectedStockIds = selectedItems.map { it.stockId }.toSet()
                val result = deleteSearchHistoryUseCase.invoke(selectedStockIds)
                if (result.isSuccess) {
                    // The list is re-filtered from the current state, not the snapshot. Items
                    // selected after the snapshot are missing from selectedStockIds, so they
                    // survive here and are reset to Unselected below.
                    _uiState.update { state ->
                        // 刪除資料
                        val leftItems = state.items.filter { it.stockId !in selectedStockIds }
                            // 未被刪除的項目需更新 toggleState
                            .map { item ->
                                if (item.toggleState is RecentlySearchItem.ToggleState.Selected) {
                                    item.copy(toggleState = RecentlySearchItem.ToggleState.Unselected)
                                } else {
                                    item
                                }
                            }
                        // 重新計算顯示項目
                        val showItems = recalculateShowItems(leftItems, state.status)
                        // 重新計算 batchAddButtonState
                        val batchAddButtonState = batchAddButtonStateOf(leftItems)
                        // status is kept as it was. For example, with Collapsed and 7 items,
                        // deleting 4 leaves 3; take(5) then shows all 3 while the status stays
                        // Collapsed.
                        state.copy(
                            items = leftItems,
                            showItems = showItems,
                            showTitle = leftItems.isNotEmpty(),
                            batchAddButtonState = batchAddButtonState
                        )
                    }
                    _uiEvent.emit(RecentlySearchUiEvent.ClearSelectedSuccess)
                }
                result.exceptionOrNull()?.let { throwable ->
                    _uiEvent.emit(RecentlySearchUiEvent.Error(throwable))
                }
            }
        }
    }

    /**
     * 變更顯示狀態
     *
     * 在收起和展開狀態之間切換，會影響顯示的項目數量
     */
    private fun changeShowStatus() {
        recentlySearchCoroutineScope.launch {
            // Reads items and status from the current value, then writes back only status and
            // showItems.
            val allItems = _uiState.value.items
            val status = _uiState.value.status
            val (newStatus, showItems) = when (status) {
                RecentlySearchStatus.None -> status to allItems
                // Collapsed becomes Expanded with up to 20 items, and Expanded becomes Collapsed
                // with 5. With 25 items, expanding shows 20 and collapsing shows 5. None stays
                // None and keeps showing everything, so the request changes nothing for a short
                // list.
                RecentlySearchStatus.Collapsed -> RecentlySearchStatus.Expanded to allItems.take(
                    MAX_RECENTLY_SEARCH_ITEMS
                )

                RecentlySearchStatus.Expanded -> RecentlySearchStatus.Collapsed to allItems.take(
                    MIN_RECENTLY_SEARCH_ITEMS
                )
            }
            _uiState.update {
                it.copy(
                    status = newStatus,
                    showItems = showItems,
                )
            }
        }
    }

    /**
     * 將 SearchCommodity 轉換為 UI 最近搜尋項目
     *
     * @param purposeType 搜尋目的類型，決定項目的可編輯性
     * @return UI 最近搜尋項目
     */
    private fun SearchCommodity.toUiRecentlySearchItem(purposeType: SearchPurposeType): RecentlySearchItem {
        // isEditable is true for any non-emerging item under None or Comprehensive. Under
        // SinglePurpose it also requires the AddToCustomGroup trailing action; with
        // SearchItemTrailingAction.None nothing is editable.
        val marketType = CommodityMarketType.toUiMarketType(this.marketType)
        val isMarketTypeEmerging = marketType is CommodityMarketType.Emerging
        val isEditable =
            when (purposeType) {
                SearchPurposeType.None -> !isMarketTypeEmerging
                is SearchPurposeType.SinglePurpose -> {
                    when (purposeType.itemTrailingAction) {
                        SearchItemTrailingAction.None -> false
                        SearchItemTrailingAction.AddToCustomGroup -> !isMarketTypeEmerging
                    }
                }

                SearchPurposeType.Comprehensive -> {
                    !isMarketTypeEmerging
                }
            }
        // 是否可被選取
        val isSelectable = when (purposeType) {
            is SearchPurposeType.SinglePurpose.CustomGroupEdit -> isEditable
            is SearchPurposeType.SinglePurpose.SelectCommodity -> purposeType.supportEmerging || !isMarketTypeEmerging
            else -> true
        }
        // 預設的 ToggleState
        val defaultToggleState = if (purposeType is SearchPurposeType.Comprehensive && isEditable) {
            // Only the comprehensive purpose gives toggleable items, and only when they are
            // editable. An emerging item there stays Unsupported, so toggling ignores it.
            RecentlySearchItem.ToggleState.Unselected
        } else {
            RecentlySearchItem.ToggleState.Unsupported
        }

        // canClickItem comes from isSelectable. CustomGroupEdit follows editability,
        // SelectCommodity allows emerging items only when supportEmerging is set, and any other
        // purpose allows every item.
        return RecentlySearchItem(
            stockId = this.commodityId,
            stockName = this.commodityName,
            marketType = marketType,
            canAddToCustomGroup = isEditable,
            canClickItem = isSelectable,
            toggleState = defaultToggleState,
        )
    }

    /**
     * 處理項目選取切換
     *
     * 切換最近搜尋項目的選取狀態，並重新計算 BatchAddButtonState
     */
    private fun handleToggleItemSelection(stockId: String) {
        // Runs synchronously in update rather than in a coroutine. Only items whose stockId
        // matches and whose toggle is not Unsupported flip between Selected and Unselected, and
        // every match flips if an id appears twice.
        _uiState.update { state ->
            val newItems = state.items.map { item ->
                if (item.stockId == stockId && item.toggleState !is RecentlySearchItem.ToggleState.Unsupported) {
                    // 切換選取狀態
                    val newToggleState = when (item.toggleState) {
                        is RecentlySearchItem.ToggleState.Selected -> {
                            RecentlySearchItem.ToggleState.Unselected
                        }

                        is RecentlySearchItem.ToggleState.Unselected -> {
                            RecentlySearchItem.ToggleState.Selected
                        }

                        is RecentlySearchItem.ToggleState.Unsupported -> {
                            RecentlySearchItem.ToggleState.Unsupported
                        }
                    }
                    item.copy(toggleState = newToggleState)
                } else {
                    item
                }
            }
            // status is kept, so the visible slice keeps its length and only reflects the new
            // toggle states.
            state.copy(
                items = newItems,
                // 重新計算顯示項目
                showItems = recalculateShowItems(newItems, state.status),
                // 重新計算 batchAddButtonState
                batchAddButtonState = batchAddButtonStateOf(newItems)
            )
        }
    }

    /**
     * 根據項目的 toggleState 計算 BatchAddButtonState
     *
     * HasSelected if any item is Selected, NoneSelected if any item is not Unsupported, otherwise
     * Unsupported (also for an empty list).
     *
     * @param items 所有最近搜尋項目
     * @return 批次加入按鈕狀態
     */
    private fun batchAddButtonStateOf(items: List<RecentlySearchItem>): RecentlySearchUiState.BatchAddButtonState {
        return if (items.any { it.toggleState is RecentlySearchItem.ToggleState.Selected }) {
            RecentlySearchUiState.BatchAddButtonState.HasSelected
        } else if (items.any { it.toggleState !is RecentlySearchItem.ToggleState.Unsupported }) {
            RecentlySearchUiState.BatchAddButtonState.NoneSelected
        } else {
            RecentlySearchUiState.BatchAddButtonState.Unsupported
        }
    }

    /**
     * 根據顯示狀態重新計算顯示項目
     *
     * 根據當前的顯示狀態（None/Collapsed/Expanded）重新計算應該顯示的項目數量
     *
     * @param allItems 所有最近搜尋項目
     * @param status 當前顯示狀態
     * @return 根據顯示狀態計算出的顯示項目
     */
    private fun recalculateShowItems(
        allItems: List<RecentlySearchItem>,
        status: RecentlySearchStatus
    ): List<RecentlySearchItem> {
        // Mirrors the slicing used on load and on ChangeShowStatus. take never pads, so 3 items
        // under Expanded stay 3.
        return when (status) {
            RecentlySearchStatus.None -> allItems
            RecentlySearchStatus.Collapsed -> allItems.take(MIN_RECENTLY_SEARCH_ITEMS)
            RecentlySearchStatus.Expanded -> allItems.take(MAX_RECENTLY_SEARCH_ITEMS)
        }
    }
}
