/*
 * Saves an edited stock inventory for one broker and reports the outcome to the screen.
 * saveInventory starts a coroutine that calls updateAndUploadInventories, which reads the selected
 * broker and edit items from the UI state and runs three use cases in a fixed order. The two
 * List<InventoryEditItem> extensions turn the edit rows into the local-storage model and the
 * server request model. Success emits an UploadSuccess event and passes the server response on;
 * failure puts an upload-failed dialog into the UI state.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import com.privovio.publicfeature.domain.usecase.inventory.data.InventoryShareHolding
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.UpdateLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryData
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryInfo
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryRequest
import com.privovio.publicfeature.domain.usecase.inventory.uploadapproval.ApproveInventoryUploadUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.data.toUseCaseTradeType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditDialogType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState
import com.privovio.publicfeature.utils.extension.isNotValid
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InventoryEditViewModel(
    private val updateLocalBrokerInventoryStocksUseCase: UpdateLocalBrokerInventoryStocksUseCase,
    private val approveInventoryUploadUseCase: ApproveInventoryUploadUseCase,
    private val updateBrokerInventoryStocksUseCase: UpdateBrokerInventoryStocksUseCase,
    private val dispatcherProvider: DispatcherProvider
) : ViewModel() {
    /**
     * Sole writable holder of screen state; all reads and updates in this class go through it, and
     * observers only get the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(InventoryEditUiState())
    val uiState: StateFlow<InventoryEditUiState>
        get() = _uiState

    /**
     * Created with no replay or buffer, so an emit while nothing is collecting is dropped rather
     * than queued.
     */
    private val _uiEvent = MutableSharedFlow<InventoryEditUiEvent>()
    private fun saveInventory() {
        // Returns without launching another save while the edit items are marked Loading, so the
        // same edits are not uploaded twice at once.
        if (uiState.value.editItemsWorkingState == WorkingState.Loading) {
            return
        }
        viewModelScope.launch {
            updateAndUploadInventories()
                .onSuccess {
                    val addType = uiState.value.addType
                    // True when the server sent back at least one response entry; it rides on the
                    // event so the receiver can decide whether to refresh.
                    val hasRefreshData = it.responseList.isNotEmpty()
                    // The success event is sent only when a broker id is present; the call after
                    // it runs either way.
                    uiState.value.brokerOption?.brokerId?.let { brokerId ->
                        _uiEvent.emit(
                            InventoryEditUiEvent.UploadSuccess(
                                brokerId = brokerId,
                                addType = addType,
                                hasRefreshData = hasRefreshData
                            )
                        )
                    }
                    checkStockHealthCheckCampaign(it.responseList)
                }
                .onFailure {
                    _uiState.update { state ->
                        state.copy(
                            dialogType = InventoryEditDialogType.InventoryUploadFailed(it)
                        )
                    }
                }
        }
    }

    /**
     * Runs on the compute dispatcher and wraps every step in runCatching, so a failed check, any
     * getOrThrow or a thrown exception all come back as a failed Result instead of escaping.
     */
    private suspend fun updateAndUploadInventories(): Result<UpdateBrokerInventoryStocksUseCase.Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val brokerOption = uiState.value.brokerOption
                // With no broker selected, check throws IllegalStateException, which runCatching
                // turns into the failure that saveInventory shows as a dialog.
                check(brokerOption != null) {
                    "未選擇券商"
                }
                val editItems = _uiState.value.editItems
                // Only items still kept are stored locally; removed ones are sent to the server with zero quantity
                val keptItems = editItems.filterNot { it.hasRemoved }
                val brokerInventories = keptItems.toBrokerInventories(brokerOption)
                // The order matters: local storage first, then upload approval, then the server
                // update. Each getOrThrow stops the chain, so a local failure means nothing is
                // approved or sent.
                updateLocalBrokerInventoryStocksUseCase(
                    request = UpdateLocalBrokerInventoryStocksUseCase.Request(
                        brokerId = brokerOption.brokerId,
                        inventories = brokerInventories
                    )
                ).getOrThrow()
                approveInventoryUploadUseCase().getOrThrow()
                // Unlike the local step, this gets every edit item, including removed ones, and
                // its response becomes the Result value.
                updateBrokerInventoryStocksUseCase(
                    request = UpdateBrokerInventoryStocksUseCase.Request(
                        data = editItems.toUseCaseUpdateStockInventoryRequest(brokerOption),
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
        // groupBy keeps stocks in order of first appearance and collects all rows per stock. For
        // example, rows A-cash, B-cash, A-margin give two Inventory entries: A with two holdings
        // and B with one.
        val stocks = this.groupBy { it.stockId }
            .map { group ->
                Inventory(
                    stockId = group.key,
                    holdings = group.value.map { item ->
                        InventoryShareHolding(
                            tradeType = item.holdingType.toUseCaseTradeType(),
                            quantity = item.share,
                            totalCost = item.totalCost ?: Double.NaN,
                            cashDividend = item.cashDividend ?: 0.0,
                            stockDividend = item.shareDividend ?: 0.0,
                            dateBuy = item.firstBuyDate
                        )
                    }
                )
            }
        // Always a single BrokerInventory for the selected broker, stamped with the current time
        // and marked as already uploaded.
        return listOf(
            BrokerInventory(
                brokerId = brokerOption.brokerId,
                brokerName = brokerOption.brokerName,
                subBrokerId = brokerOption.subBrokerId,
                updateTimestamp = System.currentTimeMillis(),
                alreadyUpload = true,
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
        // Groups rows by stock the same way as the local conversion, so both models list stocks in
        // the same order.
        val stocks = this.groupBy { it.stockId }
            .map { group ->
                UpdateStockInventoryData(
                    stockId = group.key,
                    transactions = group.value.map { item ->
                        val quantity: Int
                        val totalCost: Double
                        when {
                            // A removed row is still sent as a transaction, but with zero quantity
                            // and zero cost.
                            item.hasRemoved -> {
                                quantity = 0
                                totalCost = 0.0
                            }

                            else -> {
                                // Share count is converted with toInt(). The cost becomes 0.0 when
                                // isNotValid reports it invalid. Otherwise it is unwrapped with
                                // !!, and a null there throws inside runCatching.
                                quantity = item.share.toInt()
                                totalCost =
                                    if (item.totalCost.isNotValid()) 0.0 else item.totalCost!!
                            }
                        }
                        // Each transaction takes its own current-time updateTimestamp, while tax
                        // and fee are always sent as zero.
                        UpdateStockInventoryInfo(
                            tradeType = item.holdingType.toUseCaseTradeType(),
                            quantity = quantity,
                            totalCost = totalCost,
                            cashDividend = item.cashDividend ?: 0.0,
                            stockDividend = item.shareDividend ?: 0.0,
                            dateBuyTimestamp = item.firstBuyDate.timeInMillis,
                            updateTimestamp = System.currentTimeMillis(),
                            tax = 0.0,
                            fee = 0
                        )
                    }
                )
            }
        // The request carries the broker and sub-broker ids from the same broker option used for
        // local storage.
        return UpdateStockInventoryRequest(
            brokerId = brokerOption.brokerId,
            subBrokerId = brokerOption.subBrokerId,
            data = stocks
        )
    }
}
