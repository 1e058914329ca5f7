/*
 * Builds the data for an inventory edit screen: a list of broker choices that starts with the
 * selected broker and adds one entry for each other open broker inventory, with names looked up
 * through use cases and falling back to raw ids. It also marks a one-off profit-or-loss hint as
 * displayed the first time the UI state shows a stock with a profit or loss value. Both the hint
 * subscription and the selected-broker flow read _uiState, so it must be assigned before either
 * runs.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerNameUseCase
import com.privovio.publicfeature.domain.usecase.broker.subbroker.GetSubBrokerByBrokerIdUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.GetOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.UpdateOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogStatus
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogType
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksUseCase
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

class InventoryEditViewModel(
    private val getOneOffDialogStatusUseCase: GetOneOffDialogStatusUseCase,
    private val updateOneOffDialogStatusUseCase: UpdateOneOffDialogStatusUseCase,
    private val getLocalBrokerInventoryStocksUseCase: GetLocalBrokerInventoryStocksUseCase,
    private val getTwBrokerNameUseCase: GetTwBrokerNameUseCase,
    private val getSubBrokerByBrokerIdUseCase: GetSubBrokerByBrokerIdUseCase,
    private val dispatcherProvider: DispatcherProvider
) : ViewModel() {

    /**
     * Because this is lateinit, reading it before it is assigned throws instead of yielding an
     * empty state.
     */
    private lateinit var _uiState: MutableStateFlow<InventoryEditUiState>

    private suspend fun getBrokerOptions(selectedBrokerOption: InventoryBrokerOption.Broker): List<InventoryBrokerOption.Broker> =
        withContext(dispatcherProvider.compute()) {
            val brokerOptions = mutableListOf<InventoryBrokerOption.Broker>().apply {
                // The selected option is added first, so it is always the head of the returned
                // list.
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

                    // The match is on broker id alone, so every inventory of the selected broker
                    // is skipped, whatever its sub-broker; two open inventories of another broker
                    // still produce two entries.
                    if (brokerId == selectedBrokerOption.brokerId) {
                        return@forEach
                    }

                    // Each remaining inventory triggers its own name lookups.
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

    private suspend fun getBrokerName(brokerId: String): String {
        val brokerNameMap = getTwBrokerNameUseCase(
            GetTwBrokerNameUseCase.Request(
                GetTwBrokerNameUseCase.Request.Type.Target(
                    brokerId
                )
            )
        ).getOrNull()?.brokerNameMap.orEmpty()
        // When the lookup fails or the map has no entry, the id itself is shown; for example, a
        // broker "X" missing from the map is labelled "X".
        return brokerNameMap[brokerId]?.brokerName ?: brokerId
    }

    private suspend fun getSubBrokerName(brokerId: String, subBrokerId: String): String {
        // An empty sub-broker id yields an empty name without calling the lookup.
        if (subBrokerId.isEmpty()) {
            return ""
        }

        val subBrokers = getSubBrokerByBrokerIdUseCase(GetSubBrokerByBrokerIdUseCase.Request(brokerId)).getOrNull()?.subBrokers
        // The first sub-broker with a matching id supplies the name, and the sub-broker id is the
        // fallback when the lookup fails or finds no match.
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
        viewModelScope.launch {
            val type = OneOffDialogType.InventoryEditProfitOrLossFeatureBubbleHint
            val status = getOneOffDialogStatusUseCase(GetOneOffDialogStatusUseCase.Request(type)).getOrNull()?.status
            // A hint already recorded as displayed ends the coroutine, so the state is never
            // observed.
            if (status == OneOffDialogStatus.HasDisplayed) return@launch
            // Non-Success states map to false, and first suspends until some state has at least
            // one stock reporting profit or loss, then stops collecting.
            _uiState.map { state ->
                // 有一隻股票損益有值
                (state as? InventoryEditUiState.Success)
                    ?.viewStates
                    ?.any { it.isShowProfitOrLossState() } == true
            }.first { it }
            // This write happens at most once per subscription, after the first matching state, so
            // the hint is recorded rather than re-triggered later.
            updateOneOffDialogStatusUseCase(
                UpdateOneOffDialogStatusUseCase.Request(
                    type = type,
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
        _uiState.map { (it as? InventoryEditUiState.Success)?.selectedBrokerOption }
            .filterNotNull()
            .distinctUntilChanged()
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)
}
