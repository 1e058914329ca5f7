/*
 * Maps each broker list UI event to one side effect: launching the Pocket import or inventory sync
 * screen for a result, starting the CRM screen, showing a toast, or handing a broker to the
 * add-inventory callback. Six event cases are handled. The two add-inventory paths reach the same
 * callback and differ only in the analytics they log.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvEditManualUpdateEntered
import com.privovio.publicfeature.feature.analytics.extension.logInvImportInventoryBrokerageSwitched
import com.privovio.publicfeature.feature.crm.view.CrmActivity
import com.privovio.publicfeature.feature.inventory.model.manager.pocket.PublicFeatureInventoryPocketImportContract
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.BrokerListUiEvent
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.edit.sync.contract.InventoryEditSyncActivityContract
import com.privovio.publicfeature.ui.foundation.component.toast.toast

internal suspend fun handleBrokerListUiEvent(
    event: BrokerListUiEvent,
    context: Context,
    pocketImportLauncher: ManagedActivityResultLauncher<Unit, PublicFeatureInventoryPocketImportContract.ResultData>?,
    onLaunchAddInventory: (BrokerDetail) -> Unit,
    inventorySyncLauncher: ManagedActivityResultLauncher<InventoryEditSyncActivityContract.ExtraData, InventoryEditSyncActivityContract.ResultData?>,
) {
    when (event) {
        BrokerListUiEvent.LaunchPocketImportInventoryPage -> {
            // The Pocket launcher is nullable. When it is absent, the user gets a retry toast and
            // nothing is logged.
            if (pocketImportLauncher != null) {
                analyticsAdapter.logInvImportInventoryBrokerageSwitched("Open")
                pocketImportLauncher.launch(Unit)
            } else {
                context.toast(message = "口袋匯入異常,請稍後重試")
            }
        }

        is BrokerListUiEvent.LaunchAddInventoryPageAfterSyncFailed -> {
            // After a failed sync, the add page opens without the entry analytics that the plain
            // add path sends.
            onLaunchAddInventory(event.brokerDetail)
        }

        BrokerListUiEvent.DeleteBrokerUndefinedError -> {
            context.toast(message = "刪除券商異常,請稍後重試")
        }

        is BrokerListUiEvent.LaunchInventorySyncPage -> {
            // Sync is launched for this one broker only, wrapped in a single-item list.
            inventorySyncLauncher.launch(
                InventoryEditSyncActivityContract.ExtraData(
                    brokers = listOf(event.broker)
                )
            )
        }

        BrokerListUiEvent.OpenCRMService -> {
            context.startActivity(CrmActivity.createIntent(context))
        }

        is BrokerListUiEvent.LaunchAddInventoryPage -> {
            // Logs the brokerage-switch and manual-edit entry events before handing off to the
            // same callback that the sync-failure path uses.
            analyticsAdapter.logInvImportInventoryBrokerageSwitched("Open")
            analyticsAdapter.logInvEditManualUpdateEntered("edit")
            onLaunchAddInventory(event.brokerDetail)
        }
    }
}
