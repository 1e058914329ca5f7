/*
 * Backs the screen that edits custom stock groups. While the screen is active, it watches the
 * stored groups, looks up a stock name for each code, and combines the result with
 * image-recognition and group-creation state into one UI state. From that state it decides which
 * tab to select. UI requests come in through one dispatcher. Each request either changes the state
 * directly, hands the current tabs to a stock-editing or image-recognition delegate together with
 * a callback that writes the new tabs back, or sends a one-shot event. Nothing is observed until
 * setActive(true) is called.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit

import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import kotlinx.coroutines.flow.combine
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.customgroup.get.GetCustomGroupFlowUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.update.UpdateCustomGroupCommodityUseCase
import com.privovio.publicfeature.feature.customgroup.model.manager.PublicFeatureCustomGroupManager
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentBottomSheetType
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiEvent
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiRequest
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupInitialAction
import com.privovio.publicfeature.feature.customgroup.screen.edit.delegate.ImageRecognitionModelDelegate
import com.privovio.publicfeature.feature.customgroup.screen.edit.delegate.StockEditingModelDelegate
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.toCustomGroupEditToastType
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * EditCustomGroupContent 頁面的 ViewModel。
 *
 * 觀測自選分組列表並查詢個股資料，
 * 將兩者組合為 UI 可直接使用的 [EditCustomGroupContentTab] 清單，
 * 透過 [uiState] 對外提供唯讀狀態，並接受來自 UI 層的 [EditCustomGroupContentUiRequest] 分發。
 *
 * - 不持有任何 [androidx.compose.runtime.State]。
 * - 單一入口 [setUiRequest] 集中分發所有 UI 請求。
 * - 依賴 [getAppCommoditiesUseCase] 查詢個股代碼對應的名稱，
 *   利用 [customGroupTabsFlow] 在分組資料更新時重新組合清單。
 *
 * @property manager 自選分組管理器。
 */
class EditCustomGroupContentViewModel(
    private val initialCustomGroupId: String,
    initialAction: EditCustomGroupInitialAction = EditCustomGroupInitialAction.Default,
    val manager: PublicFeatureCustomGroupManager,
    private val getCustomGroupFlowUseCase: GetCustomGroupFlowUseCase,
    private val updateCustomGroupCommodityUseCase: UpdateCustomGroupCommodityUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    stockEditingModel: StockEditingModelDelegate,
    imageRecognitionModel: ImageRecognitionModelDelegate,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel(
    // Both scopes are also coroutine scopes, so they are passed as plain closeables.
    *arrayOf<AutoCloseable>(
        stockEditingModel.stockEditingCoroutineScope,
        imageRecognitionModel.imageRecognitionCoroutineScope,
    )
) {

    /**
     * Holds the start-up action until the screen reads it, so that the action is delivered only
     * once.
     */
    private var pendingInitialAction: EditCustomGroupInitialAction = initialAction

    /**
     * Returns the held action and resets it to Default, so a second call returns Default.
     */
    fun consumePendingInitialAction(): EditCustomGroupInitialAction =
        pendingInitialAction.also { pendingInitialAction = EditCustomGroupInitialAction.Default }

    /**
     * Constructor parameters that are not declared as properties are kept here so that methods can
     * reach them later.
     */
    private val stockEditingDelegate = stockEditingModel

    private val imageRecognitionDelegate = imageRecognitionModel

    /**
     * Mutable backing state; every write goes through update so that concurrent writers do not
     * lose each other's changes.
     */
    private val _uiState = MutableStateFlow(EditCustomGroupContentUiState())

    /** 對外公開的唯讀 UI 狀態，由 UI 層收集以驅動重組。 */
    val uiState: StateFlow<EditCustomGroupContentUiState> = _uiState.asStateFlow()

    /**
     * Exposed directly from the delegate rather than copied into uiState.
     */
    val imageRecognitionState = imageRecognitionModel.imageRecognitionState

    /**
     * Starts false, so the group flow is not collected until setActive(true) is called;
     * flatMapLatest in observeCustomGroups switches on this value.
     */
    private val _isActiveFlow = MutableStateFlow(false)

    /** 等待捲動至底部的自選分組 ID。 */
    private val _pendingScrollToBottomGroupId = MutableStateFlow<String?>(null)

    /** 建立新自選分組的流程狀態。 */
    private val _createGroupState = MutableStateFlow(EditCustomGroupContentUiState.CreateGroupState())

    /**
     * Events are sent with tryEmit from non-suspending callbacks, and the Boolean it returns is
     * never checked.
     */
    private val _uiEvent = eventSharedFlow<EditCustomGroupContentUiEvent>()

    /** 單次事件流，供 Screen 訂閱導頁等一次性副作用。 */
    val uiEvent: SharedFlow<EditCustomGroupContentUiEvent> = _uiEvent.asSharedFlow()

    /**
     * Starts the group observer first, then loads the image-recognition settings, then mirrors the
     * delegate states into uiState.
     */
    init {
        observeCustomGroups()
        imageRecognitionModel.getImageRecognitionSettings()
        observeDelegateStates()
    }

    /** 控制是否觀測自選分組資料。 */
    fun setActive(isActive: Boolean) {
        // StateFlow ignores a value equal to the current one, so calling this twice with true does
        // not restart the subscription.
        _isActiveFlow.value = isActive
    }

    /**
     * Copies two delegate StateFlows into uiState. Each collect suspends for the life of the
     * scope, so each needs its own coroutine.
     */
    private fun observeDelegateStates() {
        // Mirrors the delete target into uiState.deleteTarget.
        viewModelScope.launch {
            stockEditingDelegate.deleteTargetState.collect { target ->
                _uiState.update { it.copy(deleteTarget = target) }
            }
        }
        viewModelScope.launch {
            // Mirrors the delegate's scroll trigger; the pending scroll-to-bottom logic in
            // observeCustomGroups also writes this field.
            stockEditingDelegate.scrollTriggerState.collect { trigger ->
                _uiState.update { it.copy(scrollTrigger = trigger) }
            }
        }
    }

    private fun observeCustomGroups() {
        viewModelScope.launch {
            // A getter-built flow is collected only while active; turning inactive cancels the
            // upstream and tabs keep their last value. An error in the active flow ends only that
            // subscription, so turning active again re-subscribes.
            _isActiveFlow
                .onEach { isActive ->
                    if (isActive && _uiState.value.workingState != WorkingState.Loaded) {
                        // Loading is shown only before the first successful load or after an
                        // error; reactivating after a load keeps the old tabs on screen without a
                        // spinner.
                        _uiState.update { state -> state.copy(workingState = WorkingState.Loading) }
                    }
                }
                .flatMapLatest { isActive ->
                    if (isActive) {
                        // combine emits only after each of the three flows has produced a value,
                        // and then again whenever any one of them changes. As a result, a new
                        // recognition target or a newly created group runs the tab-selection logic
                        // below even if the groups themselves did not change.
                        combine(
                            customGroupTabsFlow,
                            imageRecognitionDelegate.imageRecognitionState,
                            _createGroupState
                        ) { tabs, imageRecognitionState, createGroupState ->
                            Triple(tabs, imageRecognitionState, createGroupState)
                        }.catch { e ->
                            Timber.w(e, "Custom group flow from manager failed")
                            // This catch completes only the inner flow. workingState then stays
                            // Error, so the next activation sets Loading again, and the next
                            // emission counts as a first load.
                            _uiState.update { state -> state.copy(workingState = WorkingState.Error(e)) }
                        }
                    } else {
                        // Switching to an empty flow cancels the previous inner subscription,
                        // which is how going inactive stops observing.
                        emptyFlow()
                    }
                }
                .catch { e ->
                    Timber.w(e, "Custom group flow from manager failed")
                    // Nothing is emitted here, so the tabs stay as they were and only
                    // workingState changes to Error, holding the Throwable.
                    _uiState.update { state -> state.copy(workingState = WorkingState.Error(e)) }
                }
                .collect { value ->
                    val (tabs, imageRecognitionState, createGroupState) = value
                    // This is only a placeholder; each branch of the when below assigns the
                    // result. Because update may run its lambda more than once on contention, the
                    // value kept is the one from the run that was committed.
                    var navigationResult: NavigationResult =
                        NavigationResult.Pending(0)
                    // Target selection is decided in priority order: first load, then the
                    // image-recognition target, then the newly created group, otherwise keep the
                    // current group.
                    _uiState.update { state ->
                        val isFirstLoad = state.workingState != WorkingState.Loaded
                        navigationResult = when {
                            isFirstLoad -> {
                                // Example: with tabs [A, B, C] and initialCustomGroupId B, the
                                // index is 1. An unknown id gives -1, which is clamped to 0.
                                val targetIndex = tabs.indexOfFirst {
                                    it.customGroupId == initialCustomGroupId
                                }
                                val resolvedIndex = targetIndex.coerceAtLeast(0)
                                NavigationResult.Resolved(
                                    index = resolvedIndex
                                )
                            }

                            // A recognition target takes priority over a created-group target when
                            // both are set.
                            imageRecognitionState.targetGroupId != null -> {
                                val targetIndex = tabs.indexOfFirst {
                                    it.customGroupId == imageRecognitionState.targetGroupId
                                }.takeIf { it >= 0 }
                                if (targetIndex != null) {
                                    NavigationResult.ImageRecognitionNavigated(
                                        index = targetIndex
                                    )
                                } else {
                                    // The target group is not in the list yet. The current tab is
                                    // kept, and the target is not consumed, so the next emission
                                    // tries again.
                                    NavigationResult.Pending(
                                        index = state.selectedTabIndex
                                    )
                                }
                            }

                            // Set through HandleGroupCreatedInBottomSheet; it is cleared below
                            // only once the group is found.
                            createGroupState.pendingNavigateGroupId != null -> {
                                val targetIndex = tabs.indexOfFirst {
                                    it.customGroupId == createGroupState.pendingNavigateGroupId
                                }.takeIf { it >= 0 }
                                if (targetIndex != null) {
                                    NavigationResult.CreateGroupNavigated(
                                        index = targetIndex
                                    )
                                } else {
                                    // Same rule as for recognition: keep the current tab and retry
                                    // on the next emission.
                                    NavigationResult.Pending(
                                        index = state.selectedTabIndex
                                    )
                                }
                            }

                            else -> {
                                // Keeps the same group selected by its id rather than by its
                                // position, so inserting or reordering groups does not change
                                // which group is shown.
                                val currentTabId = state.tabs.getOrNull(
                                    state.selectedTabIndex
                                )?.customGroupId
                                if (currentTabId != null) {
                                    // Example: tabs [A, B, C] with C selected (index 2). If C
                                    // disappears, the new list is [A, B], the id is not found, and
                                    // index 2 - 1 = 1 selects B. If A at index 0 is removed, -1 is
                                    // clamped to 0.
                                    val targetIndex = tabs.indexOfFirst {
                                        it.customGroupId == currentTabId
                                    }.takeIf { it >= 0 }
                                        ?: (state.selectedTabIndex - 1).coerceAtLeast(0)
                                    NavigationResult.Resolved(
                                        index = targetIndex
                                    )
                                } else {
                                    // Reached when there were no previous tabs or the old index
                                    // was out of range.
                                    NavigationResult.Resolved(index = 0)
                                }
                            }
                        }
                        // 真正更新 UI State
                        state.copy(
                            tabs = tabs,
                            selectedTabIndex = navigationResult.index,
                            workingState = WorkingState.Loaded,
                        )
                    }
                    // 導航後的副作用（根據導航來源執行對應清除）
                    when (navigationResult) {
                        is NavigationResult.ImageRecognitionNavigated ->
                            imageRecognitionDelegate.consumeTargetGroupId()

                        is NavigationResult.CreateGroupNavigated ->
                            _createGroupState.update {
                                // Side effects run after update and outside its lambda, so a
                                // retried lambda cannot clear the targets twice. Each target is
                                // cleared only when it actually caused a navigation.
                                it.copy(
                                    pendingNavigateGroupId = null
                                )
                            }

                        is NavigationResult.Resolved,
                        is NavigationResult.Pending -> Unit
                    }
                    // 消費 pendingScrollToBottomGroupId，補發 ScrollTrigger
                    val pendingGroupId = _pendingScrollToBottomGroupId.value
                    // openAddStockPage sets this id. The first value collected after that sends
                    // one ScrollToBottom and clears the id, so it fires only once.
                    if (pendingGroupId != null) {
                        _pendingScrollToBottomGroupId.value = null
                        // A fresh random id makes two scrolls to the same group differ, so
                        // StateFlow does not drop the second as equal.
                        _uiState.update {
                            it.copy(
                                scrollTrigger = EditCustomGroupContentUiState.ScrollTrigger.ScrollToBottom(
                                    customGroupId = pendingGroupId,
                                    id = UUID.randomUUID().toString(),
                                )
                            )
                        }
                    }
                }
        }
    }

    /**
     * 將 [GetCustomGroupFlowUseCase] 提供的分組映射為
     * [EditCustomGroupContentTab] 清單。
     *
     * 1. 收集所有分組的個股代碼並去重。
     * 2. 透過 [getAppCommoditiesUseCase] 查詢名稱並建立代碼→個股 Map。
     * 3. 將分組轉為 [EditCustomGroupContentTab]，空列表建為
     *    [EditCustomGroupContentTab.StockItemsState.Empty]，
     *    否則以查詢結果建為 [EditCustomGroupContentTab.StockItemsState.Content]。
     *
     * 查無個股名稱時以 [STOCK_NAME_FALLBACK] 作為 fallback，不拋例外。
     */
    private val customGroupTabsFlow: Flow<List<EditCustomGroupContentTab>>
        get() = getCustomGroupFlowUseCase()
            .mapLatest { groups ->
                val allCommodityIds = groups.flatMap { it.commodityIds }.distinct()
                // One lookup covers the distinct codes of all groups; for example, A = [2330,
                // 2317] and B = [2330] query [2330, 2317]. mapLatest cancels a lookup still
                // running when a newer group list arrives.
                val commodityMap = getAppCommodityMap(allCommodityIds)
                // This getter builds a new flow on each access, so each activation subscribes to
                // the use case again.
                groups.map { group ->
                    val stockItemsState = if (group.commodityIds.isEmpty()) {
                        // Each emission builds a new Empty state, which replaces any popular-stock
                        // picks that togglePopularStock stored in the old one.
                        EditCustomGroupContentTab.StockItemsState.Empty()
                    } else {
                        // Stocks keep the order of the group's commodityIds; a failed lookup
                        // leaves the map empty, so every name falls back.
                        val stockItems = group.commodityIds.map { commodityId ->
                            val stockName = commodityMap[commodityId]?.commodityName
                                ?: STOCK_NAME_FALLBACK
                            EditCustomGroupContentTab.StockItem(
                                stockId = commodityId,
                                stockName = stockName,
                            )
                        }
                        EditCustomGroupContentTab.StockItemsState.Content(stockItems)
                    }
                    // The group id links this tab to the selection and navigation logic in
                    // observeCustomGroups.
                    EditCustomGroupContentTab(
                        customGroupId = group.groupId,
                        customGroupName = group.groupName,
                        stockItemsState = stockItemsState,
                    )
                }
            }
            .flowOn(dispatcherProvider.compute())

    /**
     * 單一入口分發所有 UI 請求。
     *
     * @param request UI 層送出的事件，密封類別確保所有分支都被覆蓋
     */
    fun setUiRequest(request: EditCustomGroupContentUiRequest) {
        // For delegate calls, the tabs are read at call time and the delegate returns a complete
        // list that replaces uiState.tabs.
        when (request) {
            is EditCustomGroupContentUiRequest.SelectTab -> {
                // Out-of-range indexes are ignored; see selectTab.
                selectTab(request.index)
            }

            is EditCustomGroupContentUiRequest.SelectItem -> {
                // The delegate receives the current tabs and writes the changed list back through
                // the callback.
                stockEditingDelegate.selectItem(
                    customGroupId = request.customGroupId,
                    stockItem = request.stockItem,
                    tabs = _uiState.value.tabs,
                    onTabsUpdated = { newTabs -> _uiState.update { it.copy(tabs = newTabs) } },
                )
            }

            is EditCustomGroupContentUiRequest.DismissDeleteStockDialog -> {
                // The delegate may return updated tabs when the dialog closes.
                stockEditingDelegate.dismissDeleteStockDialog(
                    tabs = _uiState.value.tabs,
                    onTabsUpdated = { newTabs -> _uiState.update { it.copy(tabs = newTabs) } },
                )
            }

            is EditCustomGroupContentUiRequest.DeleteStock -> {
                // Success and failure become one-shot events, while tab changes go through the
                // callback.
                stockEditingDelegate.deleteStock(
                    tabs = _uiState.value.tabs,
                    onTabsUpdated = { newTabs -> _uiState.update { it.copy(tabs = newTabs) } },
                    onSuccess = { _uiEvent.tryEmit(EditCustomGroupContentUiEvent.DeleteStockSuccess) },
                    onFailure = { _uiEvent.tryEmit(EditCustomGroupContentUiEvent.DeleteStockFailed) },
                )
            }

            is EditCustomGroupContentUiRequest.Move -> {
                // Reordering between the two positions happens in the delegate;
                // sendUpdateStockOrderSignal reports order failures separately.
                stockEditingDelegate.move(
                    customGroupId = request.customGroupId,
                    from = request.from,
                    to = request.to,
                    tabs = _uiState.value.tabs,
                    onTabsUpdated = { newTabs -> _uiState.update { it.copy(tabs = newTabs) } },
                )
            }

            is EditCustomGroupContentUiRequest.MoveToTop -> {
                // Only failure is reported here; there is no success event.
                stockEditingDelegate.moveToTop(
                    customGroupId = request.customGroupId,
                    stockItem = request.stockItem,
                    tabs = _uiState.value.tabs,
                    onTabsUpdated = { newTabs -> _uiState.update { it.copy(tabs = newTabs) } },
                    onFailure = { _uiEvent.tryEmit(EditCustomGroupContentUiEvent.UpdateStockOrderFailed) },
                )
            }

            is EditCustomGroupContentUiRequest.SendUpdateStockOrderSignal -> {
                // Reports only failures; this request does not change the tabs.
                stockEditingDelegate.sendUpdateStockOrderSignal(
                    customGroupId = request.customGroupId,
                    tabs = _uiState.value.tabs,
                    onFailure = { _uiEvent.tryEmit(EditCustomGroupContentUiEvent.UpdateStockOrderFailed) },
                )
            }

            EditCustomGroupContentUiRequest.OpenAddStockPage -> {
                // Does nothing when there is no current tab.
                openAddStockPage()
            }

            EditCustomGroupContentUiRequest.OpenImageRecognition -> {
                // Null when there are no tabs or the selected index is out of range; it is passed
                // on unchanged.
                val currentTab = _uiState.value.tabs.getOrNull(_uiState.value.selectedTabIndex)
                imageRecognitionDelegate.openImageRecognition(
                    currentGroupTab = currentTab,
                    onOpenImageRecognition = { groupId, stocks, groupIds ->
                        _uiEvent.tryEmit(
                            EditCustomGroupContentUiEvent.OpenImageRecognition(
                                groupId,
                                stocks,
                                groupIds,
                            ),
                        )
                    },
                )
            }

            is EditCustomGroupContentUiRequest.HandleImageRecognitionResult -> {
                // The toast state the delegate returns is written into uiState; the navigation
                // target reaches observeCustomGroups through imageRecognitionState.
                imageRecognitionDelegate.handleImageRecognitionResult(
                    targetGroupId = request.targetGroupId,
                    editResult = request.editResult,
                    recognizedStocks = request.recognizedStocks,
                    selectedGroupIds = request.selectedGroupIds,
                    onToastStateUpdated = { toastState ->
                        _uiState.update { it.copy(editResultToastState = toastState) }
                    },
                )
            }

            is EditCustomGroupContentUiRequest.CloseEditResultToast -> {
                // Only the toast with a matching id is closed.
                closeEditResultToast(request.toastId)
            }

            EditCustomGroupContentUiRequest.ReopenImageRecognition -> {
                // Same current-tab lookup as for OpenImageRecognition.
                val currentTab = _uiState.value.tabs.getOrNull(_uiState.value.selectedTabIndex)
                imageRecognitionDelegate.reopenImageRecognition(
                    currentGroupTab = currentTab,
                    onHideToast = {
                        _uiState.update {
                            // Hides the result toast before recognition opens again.
                            it.copy(editResultToastState = EditCustomGroupContentUiState.EditResultToastState.Hidden)
                        }
                    },
                    onOpenImageRecognition = { groupId, stocks, groupIds ->
                        _uiEvent.tryEmit(
                            EditCustomGroupContentUiEvent.OpenImageRecognition(
                                groupId,
                                stocks,
                                groupIds,
                            ),
                        )
                    },
                )
            }

            is EditCustomGroupContentUiRequest.ReopenSaveToCustomGroup -> {
                // The toast is hidden and the save sheet opened in a single update, so no state
                // has one change without the other.
                _uiState.update { state ->
                    state.copy(
                        editResultToastState = EditCustomGroupContentUiState.EditResultToastState.Hidden,
                        bottomSheetType = EditCustomGroupContentBottomSheetType.SaveToCustomGroup(
                            request.stockIds,
                        ),
                    )
                }
            }

            is EditCustomGroupContentUiRequest.TogglePopularStock -> {
                // Has an effect only when the current tab is in its empty state.
                togglePopularStock(request.stockId)
            }

            EditCustomGroupContentUiRequest.AddSelectedPopularStocksToGroup -> {
                // Sends the stocks picked in the empty state to the use case.
                addSelectedPopularStocksToGroup()
            }

            EditCustomGroupContentUiRequest.OpenEditGroupBottomSheet -> {
                // Shows the sheet for editing groups.
                openEditGroupBottomSheet()
            }

            EditCustomGroupContentUiRequest.DismissBottomSheet -> {
                // Closes whichever sheet is open.
                dismissBottomSheet()
            }

            is EditCustomGroupContentUiRequest.ToggleSelectAll -> {
                // The delegate changes the selection across the group's stocks.
                stockEditingDelegate.toggleSelectAll(
                    customGroupId = request.customGroupId,
                    tabs = _uiState.value.tabs,
                    onTabsUpdated = { newTabs -> _uiState.update { it.copy(tabs = newTabs) } },
                )
            }

            is EditCustomGroupContentUiRequest.ShowDeleteSelectedStocksDialog -> {
                // The delegate decides which dialog target to set; the result reaches the UI
                // through deleteTargetState.
                stockEditingDelegate.showDeleteSelectedStocksDialog(
                    customGroupId = request.customGroupId,
                    tabs = _uiState.value.tabs,
                )
            }

            is EditCustomGroupContentUiRequest.ShowSaveToCustomGroupBottomSheet -> {
                // No sheet opens when the delegate reports no checked stocks.
                showSaveToCustomGroupBottomSheet(request.customGroupId)
            }

            is EditCustomGroupContentUiRequest.HandleSaveToCustomGroupResult -> {
                // Turns the result into a toast with a new id.
                handleSaveToCustomGroupResult(
                    result = request.result,
                    stockIds = request.stockIds,
                )
            }

            is EditCustomGroupContentUiRequest.HandleGroupCreatedInBottomSheet -> {
                // Stores the created group's id as the first property of CreateGroupState. Because
                // _createGroupState feeds the combine, the change triggers a new pass of the
                // selection logic while the screen is active.
                _createGroupState.update { it.copy(request.groupId) }
                // The sheet closes straight away, without waiting for the group to appear.
                dismissBottomSheet()
            }

            is EditCustomGroupContentUiRequest.NavigateToGroupFromBottomSheet -> {
                // Selects the group if it exists and always closes the sheet.
                navigateToGroupFromBottomSheet(request.groupId)
            }

            EditCustomGroupContentUiRequest.ConsumeScrollTrigger -> {
                // Both are cleared because uiState's trigger can come from the delegate mirror or
                // from the pending scroll-to-bottom logic.
                stockEditingDelegate.consumeScrollTrigger()
                _uiState.update { it.copy(scrollTrigger = null) }
            }
        }
    }

    /**
     * 切換頁籤索引，僅在新索引落在有效範圍內時生效。
     *
     * @param index 目標頁籤索引
     */
    private fun selectTab(index: Int) {
        // Example: with 3 tabs, index 3 or -1 leaves the state as it is.
        _uiState.update { state ->
            if (index in state.tabs.indices) {
                state.copy(selectedTabIndex = index)
            } else {
                state
            }
        }
    }

    /**
     * 觸發「在此自選分組新增個股」流程：
     * 1. 記錄 pending scroll 群組 ID。
     * 2. 發出 [EditCustomGroupContentUiEvent.OpenAddStockPage] 交由 Screen 處理導頁。
     */
    private fun openAddStockPage() {
        // Without a current tab there is no pending scroll and no event.
        val currentTab = _uiState.value.let { it.tabs.getOrNull(it.selectedTabIndex) } ?: return
        // Recorded before the event is sent, so the next group emission, such as the one after
        // stocks are added, scrolls this group to the bottom.
        _pendingScrollToBottomGroupId.value = currentTab.customGroupId
        _uiEvent.tryEmit(
            EditCustomGroupContentUiEvent.OpenAddStockPage(currentTab),
        )
    }

    /**
     * 切換熱門個股的勾選狀態。
     *
     * 僅當當前頁籤為空狀態時才會動作。
     *
     * @param stockId 要切換勾選的個股代碼
     */
    private fun togglePopularStock(stockId: String) {
        // Each early exit returns the state unchanged from inside update.
        _uiState.update { state ->
            val tab = state.tabs.getOrNull(state.selectedTabIndex) ?: return@update state
            val emptyState = tab.stockItemsState as? EditCustomGroupContentTab.StockItemsState.Empty
                ?: return@update state
            val currentSelected = emptyState.selectedStockIds
            // Example: selected {2330} toggling 2330 gives {}, and toggling 2317 gives {2330,
            // 2317}.
            val newState = if (currentSelected.contains(stockId)) {
                emptyState.copy(selectedStockIds = currentSelected - stockId)
            } else {
                emptyState.copy(selectedStockIds = currentSelected + stockId)
            }
            // Only the selected tab is replaced; the other tabs keep their instances.
            val newTabs = state.tabs.toMutableList().also {
                it[state.selectedTabIndex] = tab.copy(stockItemsState = newState)
            }
            state.copy(tabs = newTabs)
        }
    }

    /**
     * 將所有已勾選的熱門個股新增至當前自選分組。
     *
     * 僅當當前頁籤為空狀態且 [EditCustomGroupContentTab.StockItemsState.Empty.selectedStockIds]
     * 非空時才會呼叫 [UpdateCustomGroupCommodityUseCase]。
     */
    private fun addSelectedPopularStocksToGroup() {
        // Tab and selection are read before the coroutine starts, so the request uses this
        // snapshot even if the selection changes during the call.
        val currentTab = _uiState.value.let { it.tabs.getOrNull(it.selectedTabIndex) } ?: return
        val emptyState = currentTab.stockItemsState as? EditCustomGroupContentTab.StockItemsState.Empty
            ?: return
        val selectedIds = emptyState.selectedStockIds
        if (selectedIds.isEmpty()) return

        // This method does not write tabs; the group's new contents appear only through the
        // observed group flow.
        viewModelScope.launch {
            val result = updateCustomGroupCommodityUseCase(
                UpdateCustomGroupCommodityUseCase.Request(
                    groupId = currentTab.customGroupId,
                    commodityIds = selectedIds,
                ),
            )
            // Success and failure are reported only as one-shot events.
            result.onSuccess {
                _uiEvent.tryEmit(
                    EditCustomGroupContentUiEvent.AddPopularStocksSuccess,
                )
            }.onFailure {
                _uiEvent.tryEmit(
                    EditCustomGroupContentUiEvent.AddPopularStocksFailed,
                )
            }
        }
    }

    /**
     * 關閉指定的編輯結果 Toast。僅當目前 [EditResultToastState] 為 [EditResultToastState.Shown]
     * 且 id 與傳入值一致時才會重置為 Hidden。
     *
     * @param toastId 要關閉的 toast ID
     */
    private fun closeEditResultToast(toastId: String) {
        // An older close request, with a different id, cannot hide a newer toast.
        _uiState.update { state ->
            val toastState = state.editResultToastState
            if (toastState is EditCustomGroupContentUiState.EditResultToastState.Shown &&
                toastState.id == toastId
            ) {
                state.copy(editResultToastState = EditCustomGroupContentUiState.EditResultToastState.Hidden)
            } else {
                state
            }
        }
    }

    private fun openEditGroupBottomSheet() {
        // Opening this sheet replaces any sheet currently shown.
        _uiState.update { it.copy(bottomSheetType = EditCustomGroupContentBottomSheetType.EditGroup) }
    }

    private fun navigateToGroupFromBottomSheet(groupId: String) {
        // An unknown id leaves the selection unchanged.
        val tabIndex = _uiState.value.tabs.indexOfFirst { it.customGroupId == groupId }
        if (tabIndex >= 0) {
            // Goes through selectTab, so its range check still applies.
            selectTab(tabIndex)
        }
        // Closes the sheet whether or not the group was found.
        dismissBottomSheet()
    }

    private fun dismissBottomSheet() {
        // None is the value meaning no sheet is shown.
        _uiState.update {
            it.copy(bottomSheetType = EditCustomGroupContentBottomSheetType.None)
        }
    }

    private fun showSaveToCustomGroupBottomSheet(customGroupId: String) {
        // A null result means there is nothing to save, and the sheet stays closed.
        val stockIds = stockEditingDelegate.getCheckedStockIds(
            customGroupId = customGroupId,
            tabs = _uiState.value.tabs,
        ) ?: return
        // The checked stock ids are carried inside the sheet type.
        _uiState.update { state ->
            state.copy(
                bottomSheetType = EditCustomGroupContentBottomSheetType.SaveToCustomGroup(
                    stockIds = stockIds,
                ),
            )
        }
    }

    private fun handleSaveToCustomGroupResult(
        result: SaveToCustomGroupResult,
        stockIds: List<String>,
    ) {
        // The conversion is an extension defined with SaveToCustomGroupResult.
        val toastType = result.toCustomGroupEditToastType()
        // Each toast gets a new random id so that closeEditResultToast can target exactly this
        // one.
        _uiState.update { state ->
            state.copy(
                editResultToastState = EditCustomGroupContentUiState.EditResultToastState.Shown(
                    id = UUID.randomUUID().toString(),
                    toastType = toastType,
                    source = EditCustomGroupContentUiState.EditResultToastSource.SaveToCustomGroup(
                        stockIds = stockIds,
                    ),
                ),
            )
        }
    }

    /**
     * 呼叫 [GetAppCommoditiesUseCase] 查詢個股代碼的詳細資訊，
     * 回傳可直接用於查表的 [Map] 格式（commodityId → [AppCommodity]）。
     *
     * 查詢失敗時回傳空 Map，不拋例外。
     *
     * @param commodityIds 要查詢的個股代碼清單
     * @return 代碼→個股詳細資訊的 Map，查詢失敗時為空 Map
     */
    private suspend fun getAppCommodityMap(commodityIds: List<String>): Map<String, AppCommodity> {
        // Only the TwStock query type is requested.
        val request = GetAppCommoditiesUseCase.Request(
            commodityIds = commodityIds,
            queryTypes = listOf(AppCommodityQueryType.TwStock),
        )
        // A failed Result or a missing map both become an empty map, so callers fall back to the
        // placeholder name.
        return getAppCommoditiesUseCase(request)
            .getOrNull()
            ?.commodityMap
            ?: emptyMap()
    }

    /**
     * 導頁結果解析後的可觀察狀態。
     */
    private sealed class NavigationResult {
        /**
         * The tab index written to selectedTabIndex. The subtype decides which pending target, if
         * any, is cleared afterwards.
         */
        abstract val index: Int

        /** 已解析到目標群組的確切 index，可立即切換 Tab。 */
        data class Resolved(override val index: Int) : NavigationResult()

        /** 建立群組後導頁返回的目標 Tab index。 */
        data class CreateGroupNavigated(override val index: Int) : NavigationResult()

        /** 尚未解析群組資料，暫時傳遞預設 index，由消費者決定後續策略。 */
        data class Pending(override val index: Int) : NavigationResult()

        /** 圖片辨識結果頁回傳的目標 Tab index。 */
        data class ImageRecognitionNavigated(override val index: Int) : NavigationResult()
    }

    companion object {
        /**
         * The name shown for a code that has no looked-up commodity.
         */
        private const val STOCK_NAME_FALLBACK = "-"
    }
}
