/*
 * Turns each broker switch bar event into a UI action. An event can show the broker picker through
 * a callback, launch the inventory edit or sync page through activity result launchers, or show an
 * error toast. The flags passed to the constructor go unchanged into the edit page's launch data.
 * Results from those pages come back through the launchers, not through this class.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.contract.InventoryEditContract
import com.privovio.publicfeature.feature.inventory.view.edit.sync.contract.InventoryEditSyncActivityContract
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import kotlinx.coroutines.flow.FlowCollector

/**
 * All constructor values are fixed vals. If a flag changes, a new collector must be built before
 * later launches can see the new value.
 */
internal class InventoryBrokerSwitchBarUiEventCollector(
    private val onShowSelectBrokerBottomSheet: () -> Unit,
    private val isShowClosePositionsDialog: Boolean,
    private val isShowProfitOrLossFeatureBubbleHint: Boolean,
    private val isFeeSettingsEnabled: Boolean,
    private val inventoryEditLauncher: ManagedActivityResultLauncher<InventoryEditContract.ExtraData, InventoryEditContract.ResultData?>,
    private val inventorySyncLauncher: ManagedActivityResultLauncher<InventoryEditSyncActivityContract.ExtraData, InventoryEditSyncActivityContract.ResultData?>,
    private val context: Context
) : FlowCollector<InventoryBrokerSwitchBarUiEvent> {

    override suspend fun emit(value: InventoryBrokerSwitchBarUiEvent) {
        when (value) {
            is InventoryBrokerSwitchBarUiEvent.ShowSelectBrokerBottomSheet -> {
                onShowSelectBrokerBottomSheet.invoke()
            }

            is InventoryBrokerSwitchBarUiEvent.NavigateToInventoryEdit -> {
                // Opened from the bar, the edit page may switch brokers and opens no manual add sheet.
                val extraData = InventoryEditContract.ExtraData(
                    broker = value.broker,
                    canSelectBroker = true,
                    isOpenAddManuallyDialog = false,
                    isShowClosePositionsDialog = isShowClosePositionsDialog,
                    isShowProfitOrLossFeatureBubbleHint = isShowProfitOrLossFeatureBubbleHint,
                    isFeeSettingsEnabled = isFeeSettingsEnabled
                )
                inventoryEditLauncher.launch(extraData)
            }

            is InventoryBrokerSwitchBarUiEvent.NavigateToInventorySync -> {
                // The sync page gets the whole list of syncable brokers carried by the event, not
                // a single broker.
                val extraData = InventoryEditSyncActivityContract.ExtraData(
                    brokers = value.syncableBrokers
                )
                inventorySyncLauncher.launch(extraData)
            }

            is InventoryBrokerSwitchBarUiEvent.Error -> {
                // A throwable with a null message falls back to a fixed generic error text, so a
                // toast is still shown.
                context.toast(value.throwable.message ?: "發生未知錯誤")
            }
        }
    }
}
