/*
 * Backs an inventory editing screen for one broker's stock holdings. It loads the selected
 * broker's holdings, lets the user add, update, remove and restore rows, then saves them locally
 * and uploads them to the server. All screen data lives in one InventoryEditUiState held in
 * _uiState, while one-off outcomes such as errors, upload success or redirects go through
 * _uiEvent. The selected broker option is the pivot: once initUiState writes it, a shared flow
 * derived from _uiState reloads the edit items and the edit method whenever it changes. UI actions
 * arrive through setUiRequest, and after a successful save a campaign dialog, a close-positions
 * dialog or closing the page follows, in that order of preference.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerNameUseCase
import com.privovio.publicfeature.domain.usecase.broker.subbroker.GetSubBrokerByBrokerIdUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.GetOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.UpdateOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogStatus
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogType
import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import com.privovio.publicfeature.domain.usecase.inventory.data.InventoryShareHolding
import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.GetBrokerImageRecognitionSettingsUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryData
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryInfo
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryRequest
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryResponse
import com.privovio.publicfeature.domain.usecase.inventory.uploadapproval.ApproveInventoryUploadUseCase
import com.privovio.publicfeature.domain.usecase.pocket.redirect.GetIsShowPocketRedirectDialogUseCase
import com.privovio.publicfeature.domain.usecase.stock.healthcheck.GetStockHealthCheckActivityDialogUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.model.manager.PublicFeatureInventoryManager
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.data.InventoryStockHealthCheckActivityDialogContent
import com.privovio.publicfeature.feature.inventory.view.data.getOptionText
import com.privovio.publicfeature.feature.inventory.view.data.toUiInventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.data.toUseCaseTradeType
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBottomSheetType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBubbleHintType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditDialogType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditMethod
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditParam
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditSnackbarType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiRequest
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUpdateColumn
import com.privovio.publicfeature.feature.inventory.view.edit.fee.data.FeeSettingsBrokerInfo
import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsTransactionAmountRatioItem
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.extension.isNotValid
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * param fixes the screen's options for its whole life: the initial broker, whether the broker may
 * be switched, and which dialogs and hints may appear. dispatcherProvider defaults to
 * DefaultDispatcherProvider, and its compute() dispatcher runs the list building and persistence
 * work in this class.
 */
class InventoryEditViewModel(
  private val param: InventoryEditParam,
  private val getOneOffDialogStatusUseCase: GetOneOffDialogStatusUseCase,
  private val updateOneOffDialogStatusUseCase: UpdateOneOffDialogStatusUseCase,
  private val getLocalBrokerInventoryStocksUseCase: GetLocalBrokerInventoryStocksUseCase,
  internal val getLocalBrokerInventoryStocksFlowUseCase: GetLocalBrokerInventoryStocksFlowUseCase,
  private val getTwBrokerNameUseCase: GetTwBrokerNameUseCase,
  private val getSubBrokerByBrokerIdUseCase: GetSubBrokerByBrokerIdUseCase,
  private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
  internal val getBrokerImageRecognitionSettingsUseCase: GetBrokerImageRecognitionSettingsUseCase,
  private val updateLocalBrokerInventoryStocksUseCase: UpdateLocalBrokerInventoryStocksUseCase,
  private val approveInventoryUploadUseCase: ApproveInventoryUploadUseCase,
  private val updateBrokerInventoryStocksUseCase: UpdateBrokerInventoryStocksUseCase,
  private val getStockHealthCheckActivityDialogUseCase: GetStockHealthCheckActivityDialogUseCase,
  internal val getIsShowPocketRedirectDialogUseCase: GetIsShowPocketRedirectDialogUseCase,
  val inventoryManager: PublicFeatureInventoryManager,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {
  /**
   * Starts with only isFeeSettingsEnabled taken from param. The broker, broker list and bottom
   * sheet are filled in only when initUiState's coroutine succeeds, so code that reads
   * brokerOption must handle the time before that.
   */
  internal val _uiState: MutableStateFlow<InventoryEditUiState> = MutableStateFlow(
    InventoryEditUiState(
      isFeeSettingsEnabled = param.isFeeSettingsEnabled
    )
  )
  /**
   * Exposed read-only. Writes in this class use _uiState.update, which reruns its lambda if
   * another writer changed the value meanwhile, so coroutines on different dispatchers do not drop
   * each other's fields.
   */
  val uiState: StateFlow<InventoryEditUiState> = _uiState.asStateFlow()

  /**
   * Carries outcomes the UI acts on once instead of rendering from state: Error, UploadSuccess,
   * RecoverRemovedInventoryFailed, SyncInventory and RedirectOffsetStatement are emitted here.
   */
  internal val _uiEvent: MutableSharedFlow<InventoryEditUiEvent> = eventSharedFlow()
  val uiEvent: SharedFlow<InventoryEditUiEvent> = _uiEvent.asSharedFlow()

  /**
   * The broker flow is built first so both subscribers share it. Because it replays its latest
   * broker and maps the current _uiState value, they receive the broker no matter when initUiState
   * writes it. The two hint checks only start waiting here and act later, when the state meets
   * their conditions.
   */
  init {
    // A single instance feeds subscribeEditItems and subscribeEditMethod, so one broker change
    // produces one distinct emission that both of them see.
    val brokerOptionSharedFlow = getBrokerOptionSharedFlow()

    initUiState()
    subscribeIsShowProfitOrLossFeatureBubbleHint()
    subscribeEditItems(brokerOptionSharedFlow)
    subscribeEditMethod(brokerOptionSharedFlow)
    checkShowProfitOrLossFeatureBubbleHint()
    checkShowFeeSettingsBubbleHint()
  }

  /**
   * 初始化 UI 狀態
   */
  private fun initUiState() {
    // A failure while building the initial values, including one thrown by getBrokerOptions, lands
    // in onFailure and is sent as an Error event; in that case none of the four fields below are
    // written.
    viewModelScope.launch {
      kotlin.runCatching {
        // The initial option is always resolved from param.broker, even when broker selection is
        // disabled.
        val brokerOption = getInitialBrokerOption()
        // When the broker cannot be changed, no options are fetched, which also skips the local
        // inventory read done in getBrokerOptions.
        val canSelectBroker: Boolean = param.canSelectBroker
        val brokerOptions: List<InventoryBrokerOption.Broker> =
          if (!canSelectBroker) {
            emptyList()
          } else {
            getBrokerOptions(
              selectedBrokerOption = brokerOption
            )
          }

        // Whether the page opens straight into the manual-add sheet is decided once here. It uses
        // param.broker directly, not the resolved option with names.
        val bottomSheetType =
          if (param.isOpenAddManuallyDialog) {
            InventoryEditBottomSheetType.AddManually(
              broker = param.broker,
              redirectSearchStock = param.isOpenSearchStockPage
            )
          } else {
            InventoryEditBottomSheetType.None
          }
        // An anonymous object carries the four values into onSuccess. Its members stay typed
        // because the object's type is local to this call chain.
        return@runCatching object {
          val brokerOption = brokerOption
          val brokerOptions = brokerOptions
          val canSelectBroker = canSelectBroker
          val bottomSheetType = bottomSheetType
        }
      }.onSuccess { initUiState ->
        _uiState.update { state ->
          state.copy(
            brokerOption = initUiState.brokerOption,
            brokerOptions = initUiState.brokerOptions,
            canSelectBroker = initUiState.canSelectBroker,
            displayBottomSheetType = initUiState.bottomSheetType
          )
        }
        // Runs only after the state update, so tryStartImageRecognition already sees the resolved
        // brokerOption when it handles this request.
        if (param.isAutoStartImageRecognition) {
          setUiRequest(InventoryEditUiRequest.TryStartImageRecognition)
        }
      }.onFailure {
        _uiEvent.emit(InventoryEditUiEvent.Error(it))
      }
    }
  }

  /**
   * 取得初始狀態要顯示的券商
   */
  private suspend fun getInitialBrokerOption(): InventoryBrokerOption.Broker {
    // The broker name and the sub-broker name are looked up separately. Each lookup falls back to
    // its id, so a missing name shows the id instead of failing.
    val twBrokerId = param.broker.brokerId
    val twBrokerName = getBrokerName(brokerId = twBrokerId)
    val subBrokerId = param.broker.subBrokerId
    val subBrokerName = getSubBrokerName(
      brokerId = twBrokerId,
      subBrokerId = subBrokerId
    )
    return InventoryBrokerOption.Broker(
      brokerId = twBrokerId,
      brokerName = twBrokerName,
      subBrokerId = subBrokerId,
      subBrokerName = subBrokerName
    )
  }

    /**
     * Builds the list for the broker picker. The selected option always comes first, followed by
     * one option per open broker inventory stored locally. Entries whose brokerId equals the
     * selected one are skipped, whatever their sub-broker. A failed local read throws through
     * getOrThrow and fails initUiState. Example: selected A, with local inventories A (open), B
     * (open) and C (closed), gives [A, B].
     */
    private suspend fun getBrokerOptions(selectedBrokerOption: InventoryBrokerOption.Broker): List<InventoryBrokerOption.Broker> =
        withContext(dispatcherProvider.compute()) {
            val brokerOptions = mutableListOf<InventoryBrokerOption.Broker>().apply {
                add(selectedBrokerOption)
            }
            getLocalBrokerInventoryStocksUseCase(
                GetLocalBrokerInventoryStocksUseCase.Request(GetLocalBrokerInventoryStocksUseCase.Request.Type.All)
            )
                .getOrThrow()
                .brokerInventories
                .filter { it.isOpen }
                .forEach { brokerInventory ->
                    val brokerId = brokerInventory.brokerId

                    if (brokerId == selectedBrokerOption.brokerId) {
                        return@forEach
                    }

                    // Each added option costs one broker-name lookup and, when a sub-broker is
                    // set, one sub-broker lookup, run one after another on the compute dispatcher.
                    val brokerName = getBrokerName(brokerId)
                    val subBrokerId = brokerInventory.subBrokerId
                    val subBrokerName = getSubBrokerName(brokerId, subBrokerId)

                    brokerOptions.add(
                        InventoryBrokerOption.Broker(
                            brokerId,
                            brokerName,
                            subBrokerId,
                            subBrokerName
                        )
                    )
                }

            brokerOptions
        }

    /**
     * Queries only this id. It returns the raw id when the call fails or the map has no entry, so
     * an unknown id X is shown as X.
     */
    private suspend fun getBrokerName(brokerId: String): String {
        val brokerNameMap = getTwBrokerNameUseCase(
            GetTwBrokerNameUseCase.Request(
                GetTwBrokerNameUseCase.Request.Type.Target(
                    brokerId
                )
            )
        ).getOrNull()?.brokerNameMap.orEmpty()
        return brokerNameMap[brokerId]?.brokerName ?: brokerId
    }

    private suspend fun getSubBrokerName(brokerId: String, subBrokerId: String): String {
        // An empty sub-broker id means there is no sub-broker, so no lookup is made and the name
        // is empty. A non-empty id with no match, or a failed call, returns the id itself.
        if (subBrokerId.isEmpty()) {
            return ""
        }

        val subBrokers = getSubBrokerByBrokerIdUseCase(GetSubBrokerByBrokerIdUseCase.Request(brokerId)).getOrNull()?.subBrokers
        return subBrokers.orEmpty().firstOrNull { it.subBrokerId == subBrokerId }
            ?.subBrokerName
            ?: subBrokerId
    }

    /**
     * 訂閱是否提示損益功能泡泡. 規則:
     * 1. 僅提示一次
     * 2. 要有一隻以上股票損益有值
     */
    private fun subscribeIsShowProfitOrLossFeatureBubbleHint() {
        // Proceeds only when param enables the profit-or-loss hint and its one-off status is not
        // yet HasDisplayed. A failed status read gives null, which counts as not displayed.
        viewModelScope.launch {
            if (!param.isShowProfitOrLossFeatureBubbleHint) return@launch
            val type = OneOffDialogType.InventoryEditProfitOrLossFeatureBubbleHint
            val status = getOneOffDialogStatusUseCase(GetOneOffDialogStatusUseCase.Request(type)).getOrNull()?.status
            if (status == OneOffDialogStatus.HasDisplayed) return@launch
            // Suspends until the state holds at least one stock. If that never happens, the status
            // is never written and the coroutine ends when viewModelScope is cancelled.
            _uiState.map { state ->
                // 有一隻股票損益有值
                ProfitOrLossBubbleHintPredicate()(state.editItems)
            }.first { it }
            // Records the hint as displayed once the predicate first holds. This coroutine only
            // writes the status; checkShowProfitOrLossFeatureBubbleHint is what puts the hint into
            // state.
            updateOneOffDialogStatusUseCase(
                UpdateOneOffDialogStatusUseCase.Request(
                    dialogType = type,
                    status = OneOffDialogStatus.HasDisplayed
                )
            )
        }
    }

    /**
     * 1. 轉換成 broker option 資料流程
     * 2. 當 broker option 有值時，才發送 broker option
     * 3. 當 broker option 有變更時，才發送 broker option
     * 4. 共用和保留最後一次發送的 broker option
     */
    private fun getBrokerOptionSharedFlow(): SharedFlow<InventoryBrokerOption.Broker> =
        _uiState.map { it.brokerOption }
            .filterNotNull()
            .distinctUntilChanged()
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)

    /**
     * Each distinct broker first sets Loading; flatMapLatest then cancels any earlier broker's
     * transform, so only the latest broker's items are written. flowOn moves the operators above
     * it to the compute dispatcher, while catch and the final onEach run in viewModelScope. Once
     * catch handles an error the collection completes, so later broker changes do not reload items
     * in this instance.
     */
    private fun subscribeEditItems(brokerOptionSharedFlow: SharedFlow<InventoryBrokerOption.Broker>) {
        brokerOptionSharedFlow
            .onEach { _uiState.update { state -> state.copy(editItemsWorkingState = WorkingState.Loading) } }
            .flatMapLatest { broker -> flow { SubscribeEditItemsTransform(this@InventoryEditViewModel)(this, broker) } }
            .flowOn(dispatcherProvider.compute())
            .catch { throwable ->
                _uiState.update { state -> state.copy(editItemsWorkingState = WorkingState.Error(throwable = throwable)) }
                // The error is both stored in the working state for rendering and emitted once as
                // an event.
                _uiEvent.emit(InventoryEditUiEvent.Error(throwable = throwable))
            }
            .onEach { editItems ->
                _uiState.update { state ->
                    state.copy(editItems = editItems, editItemsWorkingState = WorkingState.Loaded)
                }
            }
            .launchIn(scope = viewModelScope)
    }

    /**
     * Resolves display names for Taiwan stocks in one batch call. Blank ids are dropped and
     * duplicates merged first, and an empty result returns before any call. Ids whose lookup
     * fails, is missing or has a blank name are left out, so callers fall back to the id. Example:
     * [A, " ", A, B] queries [A, B]; if B's name is blank, the result holds only A.
     */
    private suspend fun toStockNameMap(
        stockIds: List<String>
    ): Map<String, String> {
        val normalizedStockIds = stockIds
            .filter { stockId -> stockId.isNotBlank() }
            .distinct()
        if (normalizedStockIds.isEmpty()) {
            return emptyMap()
        }

        val commodityMap = getAppCommoditiesUseCase(
            request = GetAppCommoditiesUseCase.Request(
                commodityIds = normalizedStockIds,
                queryTypes = listOf(AppCommodityQueryType.TwStock)
            )
        ).getOrNull()
            ?.commodityMap
            .orEmpty()
        return normalizedStockIds
            .mapNotNull { stockId ->
                val stockName = commodityMap[stockId]?.commodityName?.takeIf { name -> name.isNotBlank() }
                stockName?.let { resolvedName -> stockId to resolvedName }
            }
            .toMap()
    }

    /**
     * Flattens a broker inventory into one row per holding. A stock held under two trade types
     * yields two rows with the same stockId, told apart by holdingType, the pair that
     * updateInventory matches on. Each origin field starts equal to its current value. A NaN total
     * cost becomes null, and the average cost is total cost divided by share only when share is
     * positive and the cost is known. Example: 10000.0 over 1000 shares gives 10.0; 0 shares gives
     * null.
     */
    internal suspend fun BrokerInventory.toUiInventoryEditItems(): List<InventoryEditItem> {
        val stockNameMap = toStockNameMap(stockIds = inventories.map { inventory -> inventory.stockId })
        return inventories.flatMap { inventory ->
            val stockId = inventory.stockId
            inventory.holdings.map { holding ->
                val share = holding.share
                val totalCost = holding.totalCost.takeIf { cost -> !cost.isNaN() }
                val price = if (share > 0L && totalCost != null) totalCost / share else null
                InventoryEditItem(
                    stockId = stockId,
                    stockName = stockNameMap[stockId] ?: stockId,
                    holdingType = holding.tradeType.toUiInventoryHoldingType(),
                    averageCost = price,
                    originAverageCost = price,
                    share = share,
                    originShare = share,
                    totalCost = totalCost,
                    originTotalCost = totalCost,
                    cashDividend = holding.cashDividend,
                    shareDividend = holding.shareDividend,
                    hasRemoved = false,
                    firstBuyDate = holding.firstBuyDate,
                    isNewAdded = false
                )
            }
        }
    }

    /**
     * The result is stored in editMethod, which tryEditInventory reads to choose between the
     * image-capable Add sheet and AddManually. Errors are emitted as events without changing
     * state, and as in subscribeEditItems the collection ends after the first one.
     */
    private fun subscribeEditMethod(brokerOptionSharedFlow: SharedFlow<InventoryBrokerOption.Broker>) {
        SubscribeEditMethodFlow(brokerOptionSharedFlow, this)
            .flowOn(dispatcherProvider.compute())
            .catch { throwable ->
                _uiEvent.emit(InventoryEditUiEvent.Error(throwable = throwable))
            }
            .onEach { editMethod ->
                _uiState.update { state -> state.copy(editMethod = editMethod) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * 損益功能提示泡泡只顯示一次，且需等到有庫存資料時才顯示。
     */
    private fun checkShowProfitOrLossFeatureBubbleHint() {
        // Waits until editItems first becomes non-empty, then shows the profit-or-loss hint and
        // records it as displayed. If items never load, the coroutine waits until the scope is
        // cancelled and nothing is recorded.
        viewModelScope.launch {
            if (!param.isShowProfitOrLossFeatureBubbleHint) {
                return@launch
            }
            val status = getOneOffDialogStatusUseCase(
                GetOneOffDialogStatusUseCase.Request(OneOffDialogType.InventoryEditProfitOrLossFeatureBubbleHint)
            ).getOrNull()?.status
            if (status == OneOffDialogStatus.HasDisplayed) {
                return@launch
            }
            val firstInventories = _uiState
                .map { it.editItems }
                .first { it.isNotEmpty() }
            if (firstInventories.isNotEmpty()) {
                _uiState.update {
                    it.copy(displayBubbleHintType = InventoryEditBubbleHintType.ProfitOrLossFeature)
                }
                updateOneOffDialogStatusUseCase(
                    UpdateOneOffDialogStatusUseCase.Request(
                        OneOffDialogType.InventoryEditProfitOrLossFeatureBubbleHint,
                        OneOffDialogStatus.HasDisplayed,
                    )
                )
            }
        }
    }

    /**
     * Single entry point for UI actions. Many handlers launch coroutines, so their state changes
     * may land after this returns. Handlers that call _uiState.update directly, such as
     * closeDialog, take effect before it returns.
     */
    fun setUiRequest(request: InventoryEditUiRequest) {
        when (request) {
            InventoryEditUiRequest.TryClosePage -> tryClosePage()
            is InventoryEditUiRequest.ClosePage -> closePage(request.isUploadSuccess)
            InventoryEditUiRequest.TryChangeBroker -> tryChangeBroker()
            InventoryEditUiRequest.ChangeBroker -> changeBroker()
            is InventoryEditUiRequest.SelectBroker -> selectBroker(request.brokerOption)
            is InventoryEditUiRequest.TryEditInventory -> {
                tryEditInventory(request.addType, request.redirectSearchStock)
            }
            is InventoryEditUiRequest.AddInventory -> addInventory(request.editItem, request.editType)
            is InventoryEditUiRequest.UpdateInventory -> updateInventory(request.editItem, request.editType)
            is InventoryEditUiRequest.UpdateInventoryColumn -> updateInventoryColumn(
                item = request.updateItem,
                updateColumn = request.updateColumn,
                addType = request.addType,
            )
            is InventoryEditUiRequest.RemoveInventory -> removeInventory(request.editItem)
            is InventoryEditUiRequest.RecoverRemovedInventory -> recoverRemovedInventory(
                request.deletedItemIndex,
                request.deletedItem,
            )
            InventoryEditUiRequest.SaveInventory -> saveInventory()
            InventoryEditUiRequest.TryStartImageRecognition -> tryStartImageRecognition()
            InventoryEditUiRequest.StartImageRecognition -> startImageRecognition()
            InventoryEditUiRequest.FinishImageRecognition -> finishImageRecognition()
            InventoryEditUiRequest.CloseDialog -> closeDialog()
            InventoryEditUiRequest.CloseBubbleHint -> closeBubbleHint()
            InventoryEditUiRequest.CheckAutoSyncPermission -> checkAutoSyncPermission()
            is InventoryEditUiRequest.ShowClosePositionsDialog -> showClosePositionsDialog(request.uiState)
            InventoryEditUiRequest.ViewOffsetStatement -> viewOffsetStatement()
            InventoryEditUiRequest.OpenFeeSettings -> openFeeSettings()
            // Only sets the snackbar type. It is cleared by DismissSnackbar, replaced by a later
            // delete, or cleared by a recover.
            InventoryEditUiRequest.ShowFeeUpdatedSnackbar -> {
                _uiState.update {
                    it.copy(displaySnackbarType = InventoryEditSnackbarType.FeeUpdated)
                }
            }
            InventoryEditUiRequest.DismissBottomSheetDialog -> dismissBottomSheetDialog()
            is InventoryEditUiRequest.ShowBottomSheetDialog -> showBottomSheetDialog(request.type)
            InventoryEditUiRequest.DismissSnackbar -> dismissSnackbar()
        }
    }

    /**
     * 嘗試關閉頁面。
     *
     * 檢查頁面的修改狀態，如果頁面已經被修改，則顯示對話框提醒使用者是否離開當前頁面。
     * 如果頁面未被修改，則直接執行 `closePage` 方法來關閉頁面。
     */
    private fun tryClosePage() {
        if (_uiState.value.isModify) {
            _uiState.update {
                it.copy(displayDialogType = InventoryEditDialogType.BackReminder)
            }
        } else {
            // false tells closePage that this exit follows no upload.
            closePage(false)
        }
    }

    /**
     * Each call starts its own coroutine, so the caller continues before the close work runs.
     * ClosePageWork receives the upload flag and this ViewModel.
     */
    private fun closePage(isUploadSuccess: Boolean) {
        viewModelScope.launch {
            ClosePageWork(isUploadSuccess, this@InventoryEditViewModel).invoke()
        }
    }

    /**
     * With edits pending, the user must confirm through the ChangeBroker request. changeBroker
     * clears this reminder before it opens the picker.
     */
    private fun tryChangeBroker() {
        viewModelScope.launch {
            if (_uiState.value.isModify) {
                _uiState.update {
                    it.copy(displayDialogType = InventoryEditDialogType.ChangeBrokerReminder)
                }
            } else {
                changeBroker()
            }
        }
    }

    /**
     * Clears any dialog first, so confirming ChangeBrokerReminder leads straight to the sheet.
     * Without a brokerOption it stops after clearing, so the picker cannot open before initUiState
     * succeeds. The options come from state and stay empty when param disallows broker selection.
     */
    private fun changeBroker() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(displayDialogType = InventoryEditDialogType.None)
            }
            val brokerOption = _uiState.value.brokerOption ?: return@launch
            val type = InventoryEditBottomSheetType.SelectBroker(
                selectedOption = brokerOption,
                brokerOptions = _uiState.value.brokerOptions,
            )
            _uiState.update {
                it.copy(displayBottomSheetType = type)
            }
        }
    }

    /**
     * Picking the current option changes nothing and leaves the sheet open. A different option
     * resets the modified flag and closes the sheet, and the new value passes through the shared
     * broker flow, which reloads items and the edit method. A null option is stored, but
     * filterNotNull drops it, so no reload starts.
     */
    private fun selectBroker(brokerOption: InventoryBrokerOption.Broker?) {
        if (brokerOption != _uiState.value.brokerOption) {
            _uiState.update { state ->
                state.copy(
                    brokerOption = brokerOption,
                    isModify = false,
                    displayBottomSheetType = InventoryEditBottomSheetType.None,
                )
            }
        }
    }

    /**
     * Needs a brokerOption; without one nothing opens. With CanImageRecognition the Add sheet
     * opens with the requested addType. Any other edit method leads to AddManually, which carries
     * redirectSearchStock.
     */
    private fun tryEditInventory(addType: InventoryEditAddType, redirectSearchStock: Boolean) {
        viewModelScope.launch {
            val brokerOption = _uiState.value.brokerOption ?: return@launch
            val editMethod = _uiState.value.editMethod
            val broker = InventoryBroker(
                brokerId = brokerOption.brokerId,
                subBrokerId = brokerOption.subBrokerId,
                brokerName = brokerOption.brokerName
            )
            val type = if (editMethod == InventoryEditMethod.CanImageRecognition) {
                InventoryEditBottomSheetType.Add(type = addType, broker = broker)
            } else {
                InventoryEditBottomSheetType.AddManually(
                    broker = broker,
                    redirectSearchStock = redirectSearchStock,
                )
            }
            _uiState.update { state ->
                state.copy(displayBottomSheetType = type)
            }
        }
    }

    /**
     * 新增持股
     */
    private fun addInventory(editItem: InventoryEditItem, addType: InventoryEditAddType) {
        // NewEditItemsFunction builds the new list off the main thread. The update then replaces
        // editItems as a whole, records how the item was added, closes the sheet and marks the
        // page modified, so leaving or switching broker asks first.
        viewModelScope.launch {

            val newEditItems = withContext(dispatcherProvider.compute()) {
                NewEditItemsFunction(this@InventoryEditViewModel, editItem)()
            }

            _uiState.update {
                it.copy(
                    editItems = newEditItems,
                    addType = addType,
                    displayBottomSheetType = InventoryEditBottomSheetType.None,
                    isModify = true,
                )
            }
        }
    }

    /**
     * 更新某一個持股
     */
    private fun updateInventory(item: InventoryEditItem, addType: InventoryEditAddType? = null) {
        viewModelScope.launch {

            // The snapshot is taken before switching dispatchers, and the final update writes the
            // list built from it.
            val currentEditItems = _uiState.value.editItems
            // Rows are keyed by stockId together with holdingType: stock S held under type T
            // matches only the row with both S and T. With no match the request is dropped.
            val currentItemIndexToUpdate = currentEditItems.indexOfFirst { it.stockId == item.stockId && it.holdingType == item.holdingType }.takeIf { it >= 0 } ?: return@launch
            val currentItemToUpdate = currentEditItems[currentItemIndexToUpdate]
            // An unchanged item skips everything, so isModify and the open sheet stay as they
            // were.
            if (item == currentItemToUpdate) return@launch

            val newItems = withContext(dispatcherProvider.compute()) {
                NewEditItemsBuilder(currentEditItems, item, currentItemIndexToUpdate, currentItemToUpdate).build()
            }

            // A null addType keeps the previous add type, so column edits without one do not
            // overwrite it.
            _uiState.update {
                it.copy(
                    editItems = newItems,
                    addType = addType ?: it.addType,
                    displayBottomSheetType = InventoryEditBottomSheetType.None,
                    isModify = true,
                )
            }
        }
    }

    /**
     * 更新某一欄位的設定(股數/均價/損益設定)
     */
    private fun updateInventoryColumn(item: InventoryEditItem, updateColumn: InventoryEditUpdateColumn, addType: InventoryEditAddType?) {
        // NewItemBuilder derives the updated item from a change to one column, and a null result
        // drops the request. updateInventory launches another coroutine, so its row match and
        // equality check run there, against the state at that moment.
        viewModelScope.launch {

            val newItem = withContext(dispatcherProvider.compute()) {
                NewItemBuilder(updateColumn, item).build()
            } ?: return@launch
            updateInventory(newItem, addType)
        }
    }

    /**
     * 刪除某一個持股
     */
    private fun removeInventory(item: InventoryEditItem) {
        viewModelScope.launch {

            // The helper returns the removed row's index together with the new list. A null index
            // means nothing was removed, and the state is left untouched.
            val (removeIndex, newItems) = withContext(dispatcherProvider.compute()) {
                RemoveInventoryLambda(this@InventoryEditViewModel, item)()
            }

            if (removeIndex == null) return@launch
            // The snackbar keeps both the index and the item, so an undo can hand them back
            // through RecoverRemovedInventory.
            val type = InventoryEditSnackbarType.Delete(removeIndex, item)

            _uiState.update {
                it.copy(
                    editItems = newItems,
                    displaySnackbarType = type,
                    isModify = true,
                )
            }
        }
    }

    /**
     * 復原刪除
     */
    private fun recoverRemovedInventory(removeIndex: Int, removedItem: InventoryEditItem) {
        // Restores a deleted row at its recorded index through InventoryEditRecoverItems. The
        // snackbar is cleared either way. A null list leaves editItems as they are and emits
        // RecoverRemovedInventoryFailed. An undo does not reset isModify.
        viewModelScope.launch {
            val newItems = withContext(dispatcherProvider.compute()) {
                InventoryEditRecoverItems(this@InventoryEditViewModel, removedItem, removeIndex)()
            }

            if (newItems != null) {
                _uiState.update {
                    it.copy(
                        editItems = newItems,
                        displaySnackbarType = InventoryEditSnackbarType.None,
                    )
                }
            }
            else {
                _uiState.update {
                    it.copy(
                        displaySnackbarType = InventoryEditSnackbarType.None,
                    )
                }
                _uiEvent.emit(InventoryEditUiEvent.RecoverRemovedInventoryFailed)
            }
        }
    }

    private fun saveInventory() {
        // Saving is refused while items are loading, so a list that is still being replaced cannot
        // be uploaded. The ignored request gives no feedback.
        if (uiState.value.editItemsWorkingState == WorkingState.Loading) {
            return
        }
        viewModelScope.launch {
            updateAndUploadInventories()
                .onSuccess {
                    val addType = uiState.value.addType
                    // A non-empty response list is reported as hasSoldItems. The same list later
                    // decides whether a close-positions state is built.
                    val hasRefreshData = it.responseList.isNotEmpty()
                    // Without a broker id no UploadSuccess is emitted, but the campaign check
                    // below still runs.
                    uiState.value.brokerOption?.brokerId?.let { brokerId ->
                        _uiEvent.emit(
                            InventoryEditUiEvent.UploadSuccess(
                                brokerId = brokerId,
                                type = addType,
                                hasSoldItems = hasRefreshData
                            )
                        )
                    }
                    checkStockHealthCheckCampaign(it.responseList)
                }
                .onFailure {
                    // The failure is kept as a dialog type rather than an event, so it stays on
                    // screen until CloseDialog or another dialog replaces it.
                    _uiState.update { state ->
                        state.copy(
                            displayDialogType = InventoryEditDialogType.InventoryUploadFailed(it)
                        )
                    }
                }
        }
    }

    /**
     * Runs three steps in order on the compute dispatcher: save the kept items locally, approve
     * the upload, then send all items to the server. Each getOrThrow stops the chain, and
     * runCatching returns the first failure as a Result. Steps already done are not undone, so a
     * server failure can follow a successful local save. A missing broker fails through check with
     * an IllegalStateException.
     */
    private suspend fun updateAndUploadInventories(): Result<UpdateBrokerInventoryStocksUseCase.Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val brokerOption = uiState.value.brokerOption
                check(brokerOption != null) {
                    "未選擇券商"
                }
                val editItems = _uiState.value.editItems
                // Only items still kept are stored locally; removed ones are sent to the server with zero quantity
                val keptItems = editItems.filterNot { it.hasRemoved }
                val brokerInventories = keptItems.toBrokerInventories(brokerOption)
                updateLocalBrokerInventoryStocksUseCase(
                    request = UpdateLocalBrokerInventoryStocksUseCase.Request(
                        brokerId = brokerOption.brokerId,
                        brokerInventories = brokerInventories
                    )
                ).getOrThrow()
                approveInventoryUploadUseCase().getOrThrow()
                // The server request is built from every item, removed ones included, which is how
                // deletions reach the server. Its response list is what saveInventory and
                // startImageRecognition read.
                updateBrokerInventoryStocksUseCase(
                    request = UpdateBrokerInventoryStocksUseCase.Request(
                        updateRequest = editItems.toUseCaseUpdateStockInventoryRequest(brokerOption),
                        updateType = UpdateBrokerInventoryStocksUseCase.Request.UpdateType.WithDealPointResponse
                    )
                ).getOrThrow()
            }
        }

    /**
     * Assembles deal record to inventory data.
     *
     * @return List<BrokerInventory> the deal records for upload.
     */
    private fun List<InventoryEditItem>.toBrokerInventories(
        brokerOption: InventoryBrokerOption.Broker
    ): List<BrokerInventory> {
        // Groups rows by stockId in the order each stock first appears, giving one Inventory per
        // stock with one holding per row. A null total cost is written as NaN and null dividends
        // as 0.0. NaN is what toUiInventoryEditItems turns back into null.
        val stocks = this.groupBy { it.stockId }
            .map { group ->
                Inventory(
                    stockId = group.key,
                    holdings = group.value.map { item ->
                        InventoryShareHolding(
                            tradeType = item.holdingType.toUseCaseTradeType(),
                            share = item.share,
                            totalCost = item.totalCost ?: Double.NaN,
                            cashDividend = item.cashDividend ?: 0.0,
                            shareDividend = item.shareDividend ?: 0.0,
                            firstBuyDate = item.firstBuyDate
                        )
                    }
                )
            }
        // Always a single open BrokerInventory for the selected broker, stamped with the current
        // time and stored locally under that broker's id.
        return listOf(
            BrokerInventory(
                brokerId = brokerOption.brokerId,
                brokerName = brokerOption.brokerName,
                subBrokerId = brokerOption.subBrokerId,
                updateTimeInMillis = System.currentTimeMillis(),
                isOpen = true,
                inventories = stocks
            )
        )
    }

    /**
     * Assembles deal record to update stock inventory use case's request model.
     *
     * @return UpdateStockInventoryRequest
     */
    private fun List<InventoryEditItem>.toUseCaseUpdateStockInventoryRequest(
        brokerOption: InventoryBrokerOption.Broker
    ): UpdateStockInventoryRequest {
        // Uses the same grouping as toBrokerInventories, but each row becomes one
        // UpdateStockInventoryInfo for the server.
        val stocks = this.groupBy { it.stockId }
            .map { group ->
                UpdateStockInventoryData(
                    stockId = group.key,
                    stockInfos = group.value.map { item ->
                        val quantity: Int
                        val totalCost: Double
                        when {
                            // A removed row is sent with zero quantity and zero cost.
                            item.hasRemoved -> {
                                quantity = 0
                                totalCost = 0.0
                            }

                            else -> {
                                // share is narrowed to Int, so a value above Int.MAX_VALUE keeps
                                // only its low 32 bits.
                                quantity = item.share.toInt()
                                // When totalCost fails isNotValid, 0.0 is sent instead. The !!
                                // otherwise relies on that check returning true for null.
                                totalCost =
                                    if (item.totalCost.isNotValid()) 0.0 else item.totalCost!!
                            }
                        }
                        // Sell total cost and sell amount are always sent as zero. sellTradeDate is read per item,
                        // so items in one request may differ by a few milliseconds.
                        UpdateStockInventoryInfo(
                            tradeType = item.holdingType.toUseCaseTradeType(),
                            amount = quantity,
                            tradeTotalCost = totalCost,
                            cashDividend = item.cashDividend ?: 0.0,
                            stockDividend = item.shareDividend ?: 0.0,
                            firstBuyDate = item.firstBuyDate.timeInMillis,
                            sellTradeDate = System.currentTimeMillis(),
                            sellTradeTotalCost = 0.0,
                            sellAmount = 0
                        )
                    }
                )
            }
        // The broker and sub-broker ids come from the selected option, so every stock in one
        // request belongs to the same broker and sub-broker pair.
        return UpdateStockInventoryRequest(
            brokerId = brokerOption.brokerId,
            subBrokerId = brokerOption.subBrokerId,
            stockInventories = stocks
        )
    }

    /**
     * 批次轉換 [UpdateStockInventoryResponse] 成為 [InventoryClosePositionsUiState]
     */
    private suspend fun toInventoryClosePositionsUiState(
        stockResponses: List<UpdateStockInventoryResponse>
    ): InventoryClosePositionsUiState {
        // Built on the compute dispatcher by InventoryClosePositionsUiStateBuilder, which receives
        // the responses and this ViewModel.
        return withContext(dispatcherProvider.compute()) {
            InventoryClosePositionsUiStateBuilder(stockResponses, this@InventoryEditViewModel)()
        }
    }

    /**
     * 計算投報率
     */
    internal fun calculateRoi(totalProfit: Double, totalCost: Double): Double? {
        // A zero total cost returns null, so no return rate is shown. Otherwise the result is a
        // percentage: a profit of 50.0 on a cost of 200.0 gives 25.0, and a loss of -30.0 on 120.0
        // gives -25.0.
        return when (totalCost) {
            0.0 -> {
                // 成本為 0 則不顯示報酬率
                null
            }

            else -> {
                // 總利潤除以總成本, 再將結果乘以 100
                (totalProfit / totalCost) * 100
            }
        }
    }

    /**
     * 取得平倉類型
     */
    internal fun getInventoryOffsetTradeType(tradeTypeCounts: Map<InventoryOffsetTradeType, Int>): InventoryOffsetTradeType {
        // Picks the trade type with the highest count. A tie at the top yields None, and so does
        // an empty map. Example: counts 3 and 1 give the first type, while counts 3 and 3 give
        // None.
        val maxEntry = tradeTypeCounts.entries.maxByOrNull { it.value }
        val maxEntryList =
            tradeTypeCounts.filter { (_, count) -> maxEntry != null && count == maxEntry.value }
        val tradeType = when {
            maxEntryList.size > 1 -> InventoryOffsetTradeType.None
            maxEntry != null -> maxEntry.key
            else -> InventoryOffsetTradeType.None
        }
        return tradeType
    }

    /**
     * 轉換下單金額佔比
     */
    internal suspend fun toUiTransactionAmountRatioItems(
        stockResponses: List<UpdateStockInventoryResponse>,
        totalSellPrice: Double
    ): List<InventoryClosePositionsTransactionAmountRatioItem> {
        // A zero sell total returns no items instead of dividing by zero.
        if (totalSellPrice == 0.0) return emptyList()
        val stockIds = stockResponses.map { it.stockId }
        val stockNameMap  = toStockNameMap(stockIds)
        // Each stock's share of the sell total is a percentage, for example a cost of 250.0 out of
        // 1000.0 gives 25.0. Names fall back to stock ids. The ratios are sorted largest first
        // before the fold below groups the tail.
        val transactionAmountRatioList =
            stockResponses
                .map { response ->
                    val ratio = (response.tradeTotalCost / totalSellPrice) * 100
                    val stockName = stockNameMap[response.stockId] ?: response.stockId
                    stockName to ratio
                }
                .sortedByDescending { it.second }
                .foldIndexed(mutableListOf<InventoryClosePositionsTransactionAmountRatioItem>() to InventoryClosePositionsTransactionAmountRatioItem(
                    stockName = "其他", transactionAmountRatio = 0.0
                ),) { index, (uiList, otherVolume), (stockName, ratio) ->
                    val newOtherVolume = if (index < 5) {
                        uiList.add(InventoryClosePositionsTransactionAmountRatioItem(stockName, ratio))
                        otherVolume
                    } else {
                        // 將原本 top 5 的資料從 uiList 移除
                        val top5 = uiList.last()
                        val newOther = otherVolume.copy(
                            transactionAmountRatio = ratio + top5.transactionAmountRatio
                        )
                        uiList.remove(top5)
                        // 重新將 top 5 和「其他」一起加到 ui 結果 list
                        uiList.add(newOther)
                        newOther
                    }
                    uiList to newOtherVolume
                }.first

        return transactionAmountRatioList
    }

    /**
     * 嘗試啟動看圖選股
     */
    private fun tryStartImageRecognition() {
        // With edits pending, the user first sees ImageRecognitionReminder. Otherwise the image
        // Add sheet opens directly. Without a brokerOption nothing happens.
        viewModelScope.launch {
            if (_uiState.value.isModify) {
                // 提示修改庫存完再進到看圖選股
                _uiState.update { state ->
                    state.copy(displayDialogType = InventoryEditDialogType.ImageRecognitionReminder)
                }
            } else {
                // 進入看圖選股
                val brokerOption = _uiState.value.brokerOption ?: return@launch
                val broker = InventoryBroker(
                    brokerId = brokerOption.brokerId,
                    subBrokerId = brokerOption.subBrokerId,
                    brokerName = brokerOption.brokerName
                )
                val bottomSheetType = InventoryEditBottomSheetType.Add(
                    type = InventoryEditAddType.ByImage,
                    broker = broker
                )
                _uiState.update { state ->
                    state.copy(displayBottomSheetType = bottomSheetType)
                }
            }
        }
    }

    /**
     * 上傳庫存並進入看圖選股
     */
    private fun startImageRecognition() {
        // Saves and uploads the current edits before image recognition starts again. On success
        // the dialog is cleared, UploadSuccess is emitted and the image sheet reopens. On failure
        // only an Error event is sent, and any open dialog stays.
        viewModelScope.launch {
            updateAndUploadInventories()
                .onSuccess { response ->
                    _uiState.update { state -> state.copy(displayDialogType = InventoryEditDialogType.None) }
                    val addType = _uiState.value.addType
                    // return@launch leaves the whole coroutine, which works because onSuccess is
                    // inline. Without a broker, no event is sent and no sheet opens, although the
                    // dialog has already been cleared.
                    val brokerOption = _uiState.value.brokerOption ?: return@launch
                    val event = InventoryEditUiEvent.UploadSuccess(
                        brokerId = brokerOption.brokerId,
                        type = addType,
                        hasSoldItems = response.responseList.isNotEmpty()
                    )
                    _uiEvent.emit(event)
                    // 重新進入看圖選股
                    val broker = InventoryBroker(
                        brokerId = brokerOption.brokerId,
                        subBrokerId = brokerOption.subBrokerId,
                        brokerName = brokerOption.brokerName
                    )
                    val bottomSheetType = InventoryEditBottomSheetType.Add(
                        type = InventoryEditAddType.ByImage,
                        broker = broker
                    )
                    _uiState.update { state ->
                        state.copy(displayBottomSheetType = bottomSheetType)
                    }
                }
                .onFailure { throwable ->
                    InventoryEditUiEvent.Error(throwable = throwable)
                        .run {
                            _uiEvent.emit(this)
                        }
                }
        }
    }

    /**
     * 完成看圖選股
     *
     * 標記完成並關閉頁面
     */
    private fun finishImageRecognition() {
        // addType is set before closing so the close work sees ByImage. closePage starts its own
        // coroutine after this update.
        viewModelScope.launch {
            _uiState.update { state ->
                state.copy(addType = InventoryEditAddType.ByImage)
            }
            closePage(true)
        }
    }

    /**
     * 關閉彈窗
     */
    private fun closeDialog() {
        _uiState.update { state ->
            state.copy(displayDialogType = InventoryEditDialogType.None)
        }
    }

    /**
     * 關閉氣泡提示
     */
    private fun closeBubbleHint() {
        _uiState.update { state ->
            state.copy(displayBubbleHintType = InventoryEditBubbleHintType.None)
        }
    }

    /**
     * 檢查是否有股市常客活動
     *
     * @param updateStockInventories 此次若有上傳資料，圖卡事件回傳列表
     */
    private fun checkStockHealthCheckCampaign(updateStockInventories: List<UpdateStockInventoryResponse>) {
        // Fetches the campaign dialog and, when the upload returned responses, builds the
        // close-positions state. A campaign dialog takes priority and carries that state along.
        // Otherwise the close-positions dialog shows if param allows it and responses exist.
        // Failing both, the page closes as a successful upload. A failed campaign fetch counts as
        // no campaign.
        viewModelScope.launch {
            val stockHealthCheckActivityDialog = getStockHealthCheckActivityDialogUseCase()
                .getOrNull()
            val uiState: InventoryClosePositionsUiState? =
                if (updateStockInventories.isNotEmpty()) {
                    toInventoryClosePositionsUiState(stockResponses = updateStockInventories)
                } else {
                    null
                }
            when {
                // 股市常客活動彈窗
                stockHealthCheckActivityDialog != null -> {
                    val content = InventoryStockHealthCheckActivityDialogContent(
                        title = stockHealthCheckActivityDialog.title,
                        content = stockHealthCheckActivityDialog.content,
                        imageUrl = stockHealthCheckActivityDialog.image,
                        confirmButtonText = stockHealthCheckActivityDialog.confirmButtonText
                    )
                    _uiState.update { old ->
                        old.copy(
                            displayDialogType = InventoryEditDialogType.StockHealthCheckActivity(
                                dialogContent = content,
                                closePositionUiState = uiState
                            )
                        )
                    }
                }
                // 需要顯示平倉提示
                param.isShowClosePositionsDialog && uiState != null -> {
                    _uiState.update { old ->
                        old.copy(
                            displayDialogType = InventoryEditDialogType.ClosePositions(uiState)
                        )
                    }
                }
                // 進入下一個流程
                else -> {
                    closePage(true)
                }
            }
        }
    }

    //region 自動連動庫存

    /**
     * 檢查取得自動連動庫存的資格
     */
    private fun checkAutoSyncPermission() {
        // Only packs the selected broker into a SyncInventory event; whatever checks eligibility
        // handles that event. With no broker, no event is sent.
        viewModelScope.launch {
            val option = _uiState.value.brokerOption
                ?: return@launch
            val broker = InventoryBroker(
                brokerId = option.brokerId,
                subBrokerId = option.subBrokerId,
                brokerName = option.brokerName
            )
            _uiEvent.emit(InventoryEditUiEvent.SyncInventory(broker))
        }
    }

    //endregion

    /**
     * 顯示平倉彈窗
     *
     * @param uiState 內容
     */
    private fun showClosePositionsDialog(uiState: InventoryClosePositionsUiState) {
        // Replaces any current dialog with the close-positions dialog, using the state the UI
        // passed in.
        _uiState.update { old ->
            old.copy(
                displayDialogType = InventoryEditDialogType.ClosePositions(uiState)
            )
        }
    }

    /**
     * 關閉彈窗並前往平倉對帳單
     */
    private fun viewOffsetStatement() {
        // The dialog is cleared, the redirect event is emitted, and then the page closes as after
        // a successful upload, in that order.
        viewModelScope.launch {
            closeDialog()
            _uiEvent.emit(InventoryEditUiEvent.RedirectOffsetStatement)
            closePage(true)
        }
    }

    /**
     * 檢查是否要顯示手續費說明
     */
    private fun checkShowFeeSettingsBubbleHint() {
        // With fee settings disabled the hint is never considered, just as openFeeSettings ignores
        // the request.
        if (param.isFeeSettingsEnabled.not()) {
            return
        }
        viewModelScope.launch {
            val hint = OneOffDialogType.InventoryEditFeeSettingsBubbleHint
            val status =
                getOneOffDialogStatusUseCase(GetOneOffDialogStatusUseCase.Request(hint)).getOrNull()
                    ?.status
            // A failed status read gives null, which counts as not yet displayed.
            val isDone = status == OneOffDialogStatus.HasDisplayed
            if (isDone) {
                return@launch
            }

            // 等待排序清單關閉
            _uiState.first { it.displayBottomSheetType == InventoryEditBottomSheetType.None }

            // The hint waits until the bottom sheet has returned to None. It is not shown over
            // it. The status is marked HasDisplayed only
            // after the hint is set. If the scope is cancelled while waiting, nothing is recorded,
            // and the hint is offered again next time.
            _uiState.update { old ->
                old.copy(
                    displayBubbleHintType = InventoryEditBubbleHintType.FeeSettingsFeature
                )
            }

            // 更新資訊
            updateOneOffDialogStatusUseCase(
                UpdateOneOffDialogStatusUseCase.Request(
                    dialogType = hint,
                    status = OneOffDialogStatus.HasDisplayed
                )
            )
        }
    }

    /**
     * 開啟手續費設定
     */
    private fun openFeeSettings() {
        // Disabled fee settings make this a no-op even if the UI sends the request.
        if (param.isFeeSettingsEnabled.not()) {
            return
        }
        // Each step is null-safe, so without a brokerOption no sheet opens. The name passed on is
        // the option's getOptionText, not its brokerName.
        _uiState.value.brokerOption
            ?.let {
                FeeSettingsBrokerInfo(
                    brokerId = it.brokerId,
                    brokerName = it.getOptionText()
                )
            }
            ?.let {
                InventoryEditBottomSheetType.FeeSettings(brokerInfo = it)
            }
            ?.let {
                _uiState.update { old ->
                    old.copy(
                        displayBottomSheetType = it
                    )
                }
            }
    }

    /**
     * 關閉彈出式視窗
     */
    private fun dismissBottomSheetDialog() {
        // Returning to None also releases the wait in checkShowFeeSettingsBubbleHint, which shows
        // its hint once no sheet is displayed.
        val value = InventoryEditBottomSheetType.None
        _uiState.update { old ->
            old.copy(
                displayBottomSheetType = value
            )
        }
    }

    /**
     * 顯示彈出式視窗
     */
    private fun showBottomSheetDialog(bottomSheetType: InventoryEditBottomSheetType) {
        // Sets any sheet type directly, without the checks done in tryEditInventory or
        // changeBroker.
        _uiState.update { old ->
            old.copy(
                displayBottomSheetType = bottomSheetType
            )
        }
    }

    /**
     * 關閉提示
     */
    private fun dismissSnackbar() {
        // Clearing the snackbar also drops the pending Delete data, so a removed row can no longer
        // be restored from it.
        val value = InventoryEditSnackbarType.None
        _uiState.update { old ->
            old.copy(
                displaySnackbarType = value
            )
        }
    }
}
