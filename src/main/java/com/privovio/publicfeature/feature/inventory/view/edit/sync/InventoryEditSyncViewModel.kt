/*
 * Syncs stock inventories for every broker in `brokers`, then steps through the results one at a
 * time to show a dialog, redirect or finish. On construction all brokers are synced in parallel,
 * and the surviving results are sorted into `uiState` with a cursor at 0. `moveToNextResult`
 * advances that cursor until `AllSyncCompleted` is emitted. Before a success dialog is shown, the
 * result's sell entries are merged with the locally stored inventory and uploaded. One-off signals
 * (errors, redirects, completion) go out through `uiEvent`, while dialogs, the cursor and progress
 * live in `uiState`.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.publicfeature.domain.model.broker.Broker
import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerNameUseCase
import com.privovio.publicfeature.domain.usecase.broker.account.UpdateTwBrokerAccountUseCase
import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryData
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryInfo
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryRequest
import com.privovio.publicfeature.domain.usecase.inventory.sync.SyncInventoryUseCase
import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventorySyncResult
import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventorySyncSellEntry
import com.privovio.publicfeature.domain.usecase.inventory.uploadapproval.ApproveInventoryUploadUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.model.manager.PublicFeatureInventoryManager
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncDialogType
import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncUiRequest
import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.IdentityHashMap

class InventoryEditSyncViewModel(
    private val brokers: List<InventoryBroker>,
    private val syncInventoryUseCase: SyncInventoryUseCase,
    private val getLocalBrokerInventoryStocksUseCase: GetLocalBrokerInventoryStocksUseCase,
    private val approveInventoryUploadUseCase: ApproveInventoryUploadUseCase,
    private val updateBrokerInventoryStocksUseCase: UpdateBrokerInventoryStocksUseCase,
    internal val getUserInformationUseCase: GetUserInformationUseCase,
    internal val twGetPocketUserInfoUseCase: TwGetPocketUserInfoUseCase,
    internal val getTwBrokerNameUseCase: GetTwBrokerNameUseCase,
    internal val updateTwBrokerAccountUseCase: UpdateTwBrokerAccountUseCase,
    val inventoryManager: PublicFeatureInventoryManager,
) : ViewModel() {

    /**
     * Holds the working state, result list, cursor, dialog and progress in one place; every change
     * goes through `update`, whose compare-and-set retry keeps writes from parallel coroutines
     * from overwriting each other.
     */
    private val _uiState = MutableStateFlow(InventoryEditSyncUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * One-off signals the screen reacts to alongside `uiState`, such as completion, the Pocket
     * redirect and errors.
     */
    private val _uiEvent = eventSharedFlow<InventoryEditSyncUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    // Sub-broker id of the account each sync result came from, keyed by result instance.
    internal val syncSubBrokerIds = IdentityHashMap<InventorySyncResult, String>()

    /**
     * The sync is launched before the progress subscription, but the subscription still sees the
     * current working state because a StateFlow collector starts from its latest value.
     */
    init {
        syncInventories()
        subscribeLoadingProgress()
    }

    /**
     * 每個券商平行同步庫存，結果依顯示順序排序後逐一顯示。
     * 同步進行中時不重複執行。
     */
    private fun syncInventories() {
        viewModelScope.launch {
            // Re-entry guard: a second call while a sync is in progress returns without launching
            // new requests.
            if (_uiState.value.syncWorkingState is WorkingState.Loading) return@launch
            _uiState.update { it.copy(syncWorkingState = WorkingState.Loading) }
            // Each broker gets its own async child, and awaitAll returns the results in `brokers`
            // order, so results[i] always belongs to brokers[i]; a null subBrokerId is sent as "".
            val results = brokers.map { broker ->
                async {
                    syncInventoryUseCase(
                        request = SyncInventoryUseCase.Request.Broker(
                            brokerId = broker.brokerId,
                            subBrokerId = broker.subBrokerId ?: ""
                        )
                    )
                }
            }.awaitAll()
            // The sub-broker id is recorded per result instance before sorting, because sorting
            // breaks the index pairing with `brokers`. For example, brokers [A with sub "01", B
            // with null] store resultA→"01" and resultB→"". Failed calls record nothing.
            results.forEachIndexed { i, result ->
                result.getOrNull()?.syncResult?.let { syncSubBrokerIds[it] = brokers[i].subBrokerId ?: "" }
            }
            // Failed calls are dropped here, so the list can be shorter than `brokers`; if every
            // call fails, the list is empty and showCurrentResult emits AllSyncCompleted at once.
            val displayResults = results.mapNotNull { it.getOrNull()?.syncResult }.sortedForDisplay()
            // Loaded, the results and the cursor reset are written in one update, so no collector
            // sees Loaded paired with a stale list or index.
            _uiState.update {
                it.copy(
                    syncWorkingState = WorkingState.Loaded,
                    syncResults = displayResults,
                    currentResultIndex = 0,
                )
            }
            showCurrentResult()
        }
    }

    /**
     * 顯示目前索引的結果；全部處理完成時發送 AllSyncCompleted
     */
    private suspend fun showCurrentResult() {
        val currentState = _uiState.value
        val results = currentState.syncResults
        val index = currentState.currentResultIndex
        // The cursor has passed the last result. With an empty list, index 0 >= size 0, so
        // completion is reported immediately.
        if (index >= results.size) {
            _uiEvent.emit(InventoryEditSyncUiEvent.AllSyncCompleted)
            return
        }
        handleSyncResult(results[index])
    }

    /**
     * 依結果狀態決定顯示 Dialog 或直接導向
     */
    private suspend fun handleSyncResult(syncResult: InventorySyncResult) {
        when (syncResult) {
            is InventorySyncResult.Success -> {
                // The upload finishes, or silently gives up, before the event and dialog appear;
                // an upload failure only emits Error and does not stop the success dialog.
                uploadInventory(syncResult)
                _uiEvent.emit(InventoryEditSyncUiEvent.SyncSuccess(syncResult.broker.id))
                _uiState.update {
                    it.copy(
                        displayDialogType = InventoryEditSyncDialogType.SyncSuccess(
                            brokerName = syncResult.brokerName,
                            addStocks = syncResult.addStocks,
                            removeStocks = syncResult.removeStocks,
                            shareChanges = syncResult.shareChanges
                        )
                    )
                }
            }

            is InventorySyncResult.NotBound -> {
                // A Pocket result redirects without advancing the cursor, so the later
                // syncPocketInventory call can overwrite the entry at the same index.
                if (syncResult.broker.id == Broker.Pocket.id) {
                    // Pocket：直接導向 ImportInventory
                    _uiEvent.emit(InventoryEditSyncUiEvent.RedirectPocketImportInventory)
                } else {
                    _uiState.update {
                        it.copy(displayDialogType = InventoryEditSyncDialogType.NotBound)
                    }
                }
            }

            is InventorySyncResult.Failure -> {
                _uiState.update {
                    it.copy(displayDialogType = InventoryEditSyncDialogType.SyncFailure)
                }
            }
        }
    }

    /**
     * 關閉 Dialog 並前往下一個結果
     */
    fun moveToNextResult() {
        // When hasNextResult is false, nothing changes: the dialog stays open and the cursor stays
        // put.
        if (!_uiState.value.hasNextResult()) return
        _uiState.update {
            it.copy(
                displayDialogType = InventoryEditSyncDialogType.None,
                currentResultIndex = it.currentResultIndex + 1
            )
        }
        // Launched because showCurrentResult suspends on event emission and on the upload. When
        // the incremented index reaches the list size, this emits AllSyncCompleted.
        viewModelScope.launch {
            showCurrentResult()
        }
    }

    /**
     * Maps the working state to a progress value: Loaded gives 1f and any other state gives 0f.
     * distinctUntilChanged ignores uiState emissions whose working state is unchanged, including
     * the ones caused by this collector's own progress writes.
     */
    private fun subscribeLoadingProgress() {
        _uiState
            .map { it.syncWorkingState }
            .distinctUntilChanged()
            .flatMapLatest { workingState ->
                flowOf(if (workingState is WorkingState.Loaded) 1f else 0f)
            }
            .catch {
                // catch only handles exceptions thrown upstream of it; an exception thrown in the
                // onEach below is not routed to Error.
                _uiEvent.emit(InventoryEditSyncUiEvent.Error(it))
            }
            .onEach { progress ->
                _uiState.update { it.copy(progress = progress) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * 上傳同步結果（含賣出交易點）
     */
    private suspend fun uploadInventory(syncResult: InventorySyncResult.Success) {
        val brokerId = syncResult.broker.id
        // The id is looked up by result instance first. An instance that was never stored, such as
        // the one produced by syncPocketInventory, falls back to the first broker with the same
        // brokerId, and then to "".
        val subBrokerId = syncSubBrokerIds[syncResult] ?: brokers
            .find { it.brokerId == brokerId }
            ?.subBrokerId
            ?: ""

        // If the local read fails or returns nothing, the upload is skipped without emitting an
        // Error event.
        val localStocksResponse = getLocalBrokerInventoryStocksUseCase(
            request = GetLocalBrokerInventoryStocksUseCase.Request(
                type = GetLocalBrokerInventoryStocksUseCase.Request.Type.Target(brokerId)
            )
        ).getOrNull() ?: return

        // Both ids must match exactly, so a stored sub-broker id differing from the "" fallback
        // also skips the upload.
        val localInventory = localStocksResponse.brokerInventories
            ?.find { it.brokerId == brokerId && it.subBrokerId == subBrokerId }
            ?: return

        val sellEntries = syncResult.sellEntries

        // The approval call's return value is not checked before the update is sent.
        approveInventoryUploadUseCase()

        updateBrokerInventoryStocksUseCase(
            request = UpdateBrokerInventoryStocksUseCase.Request(
                updateRequest = localInventory.toUpdateStockInventoryRequest(sellEntries),
                updateType = UpdateBrokerInventoryStocksUseCase.Request.UpdateType.WithDealPointResponse
            )
        ).onFailure {
            _uiEvent.emit(InventoryEditSyncUiEvent.Error(it))
        }
    }

    /**
     * BrokerInventory -> UpdateStockInventoryRequest
     */
    private fun BrokerInventory.toUpdateStockInventoryRequest(
        sellEntries: List<InventorySyncSellEntry> = emptyList()
    ): UpdateStockInventoryRequest {
        // One timestamp is shared by every sell date in this request.
        val now = System.currentTimeMillis()
        // Keyed by the (stockId, tradeType) pair; if two entries share a key, associateBy keeps
        // the last one.
        val sellEntryMap = sellEntries.associateBy { it.stockId to it.tradeType }
        // These are the pairs already held locally. They decide which sell entries attach to an
        // existing holding and which need a record of their own.
        val existingKeys = inventories
            .flatMap { inventory ->
                inventory.holdings.map { inventory.stockId to it.tradeType }
            }
            .toSet()

        // Every local holding is resent with its current values. sellTradeDate is set to now only
        // when a sell entry matches the holding's pair, and 0L otherwise; sell cost and sell
        // amount are always 0.
        val regularUpdates = inventories.map { inventory ->
            UpdateStockInventoryData(
                stockId = inventory.stockId,
                stockInfos = inventory.holdings.map { holding ->
                    val sellEntry = sellEntryMap[inventory.stockId to holding.tradeType]
                    UpdateStockInventoryInfo(
                        tradeType = holding.tradeType,
                        amount = holding.share.toInt(),
                        tradeTotalCost = holding.totalCost,
                        cashDividend = holding.cashDividend,
                        stockDividend = holding.shareDividend,
                        firstBuyDate = holding.firstBuyDate.timeInMillis,
                        sellTradeDate = when {
                            sellEntry != null -> now
                            else -> 0L
                        },
                        sellTradeTotalCost = 0.0,
                        sellAmount = 0
                    )
                }
            )
        }

        // Sell entries with no local holding become zero-amount records grouped by stock. For
        // example, local (S1, cash) with sells [(S1, cash), (S2, cash), (S2, margin)] marks S1's
        // holding and adds a single S2 record with two infos.
        val sellOnlyUpdates = sellEntries
            .filter { (it.stockId to it.tradeType) !in existingKeys }
            .groupBy { it.stockId }
            .map { (stockId, entries) ->
                UpdateStockInventoryData(
                    stockId = stockId,
                    stockInfos = entries.map { entry ->
                        UpdateStockInventoryInfo(
                            tradeType = entry.tradeType,
                            amount = 0,
                            tradeTotalCost = 0.0,
                            cashDividend = entry.cashDividend,
                            stockDividend = entry.stockDividend,
                            firstBuyDate = entry.firstBuyDateInMillis,
                            sellTradeDate = now,
                            sellTradeTotalCost = 0.0,
                            sellAmount = 0
                        )
                    }
                )
            }

        // Holdings come first, then sell-only records; the ids come from the receiver
        // BrokerInventory, not from the sync result.
        return UpdateStockInventoryRequest(
            brokerId = brokerId,
            subBrokerId = subBrokerId,
            stockInventories = regularUpdates + sellOnlyUpdates
        )
    }

    /**
     * 處理來自 UI 的請求
     */
    fun setUiRequest(request: InventoryEditSyncUiRequest) {
        when (request) {
            InventoryEditSyncUiRequest.DismissDialog -> dismissDialog()
            InventoryEditSyncUiRequest.SetPocketImportInventory -> setPocketImportInventory()
        }
    }

    private fun dismissDialog() {
        // Closes the dialog without moving the cursor; the result list and index are left as they
        // are.
        _uiState.update { it.copy(displayDialogType = InventoryEditSyncDialogType.None) }
    }

    /**
     * Pocket：重新同步 Pocket 庫存並處理結果
     */
    private fun setPocketImportInventory() {
        viewModelScope.launch {
            // coroutineScope makes this launch wait for any coroutines started in that scope by
            // the call below before it completes.
            coroutineScope {
                setPocketImportInventory(this@InventoryEditSyncViewModel)
            }
        }
    }

    /**
     * 同步 Pocket 庫存，更新目前索引的結果後交由 handleSyncResult 處理
     */
    internal suspend fun syncPocketInventory() {
        val pocketBroker = Broker.Pocket
        // Pocket is always synced with an empty sub-broker id, whatever `brokers` holds.
        syncInventoryUseCase(
            request = SyncInventoryUseCase.Request.Broker(
                brokerId = pocketBroker.id,
                subBrokerId = ""
            )
        ).onSuccess { response ->
            val result = response.syncResult
            val index = _uiState.value.currentResultIndex
            val updatedResults = _uiState.value.syncResults.toMutableList()
            // The result at the cursor is replaced so the list reflects the re-sync. If the cursor
            // is past the end, the list is left unchanged, but the result is still handled below.
            if (index < updatedResults.size) {
                updatedResults[index] = result
                _uiState.update { it.copy(syncResults = updatedResults) }
            }

            // 交由 handleSyncResult 顯示對應結果
            handleSyncResult(result)
        }.onFailure {
            // On failure, the entry at the cursor keeps its previous result and no dialog changes.
            _uiEvent.emit(InventoryEditSyncUiEvent.Error(it))
        }
    }

}
