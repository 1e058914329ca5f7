/*
 * Collects inventory edit UI events and turns each one into a side effect. Depending on the event,
 * it closes the page, launches the sync activity, logs analytics, opens the offset statement
 * screen or shows a toast. It keeps no state of its own. Every effect goes through the callbacks,
 * launchers and context given to the constructor, so the caller owns and registers them before
 * collecting. Each event is handled on its own in the order the flow emits it, with no effect on
 * later events.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.launch
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvSellStockSucceed
import com.privovio.publicfeature.feature.analytics.extension.logInvUpdateStockSucceed
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.sync.contract.InventoryEditSyncActivityContract
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.utils.extension.orDefault
import kotlinx.coroutines.flow.FlowCollector

/**
 * The sync launcher's result type is nullable, and its result is handled wherever the launcher was
 * registered, not in this class.
 */
class InventoryEditUiEventCollector(
    private val onClosePage: () -> Unit,
    private val onClosePageAfterUploadSuccess: (inventoryBroker: InventoryBroker, isUpdate: Boolean, isShowPocketRedirectDialog: Boolean) -> Unit,
    private val syncLauncher: ManagedActivityResultLauncher<InventoryEditSyncActivityContract.ExtraData, InventoryEditSyncActivityContract.ResultData?>,
    private val context: Context,
    private val offsetStatementLauncher: ManagedActivityResultLauncher<Unit, Unit>?,
) :
    FlowCollector<InventoryEditUiEvent> {

    override suspend fun emit(value: InventoryEditUiEvent) {
        when (value) {
            InventoryEditUiEvent.ClosePage -> {
                onClosePage.invoke()
            }

            is InventoryEditUiEvent.ClosePageAfterUploadSuccess -> {
                // The event's broker, isModify and isShowPocketRedirectDialog values are passed by
                // position as the callback's broker, isUpdate and redirect-dialog arguments.
                onClosePageAfterUploadSuccess.invoke(
                    value.broker,
                    value.isModify,
                    value.isShowPocketRedirectDialog
                )
            }

            is InventoryEditUiEvent.SyncInventory -> {
                val uploadBroker = value
                // Only the event's single broker is synced, wrapped in a one-element list as the
                // contract's extra data.
                syncLauncher.launch(
                    InventoryEditSyncActivityContract.ExtraData(
                        listOf(uploadBroker.broker)
                    )
                )
            }

            InventoryEditUiEvent.SyncInventoryError -> {
                // Sync failures only show a fixed toast text, and the page stays open.
                context.toast("同步錯誤，請稍候重試")
            }

            is InventoryEditUiEvent.UploadSuccess -> {
                // The sell-success log is sent only when sold items exist. The update log below is
                // sent on every UploadSuccess, so an upload with sales logs two events.
                if (value.hasSoldItems) {
                    analyticsAdapter.logInvSellStockSucceed(brokerId = value.brokerId)
                }
                // The by label depends on the add type. ByImage gets one fixed label and Manually
                // gets another.
                analyticsAdapter.logInvUpdateStockSucceed(
                    brokerId = value.brokerId,
                    by = when (value.type) {
                        is InventoryEditAddType.ByImage -> {
                            "圖片辨識"
                        }

                        is InventoryEditAddType.Manually -> {
                            "手動編輯"
                        }
                    }
                )
            }

            is InventoryEditUiEvent.RecoverRemovedInventoryFailed -> {
                // A failed restore only shows a fixed toast text, with no other state change.
                context.toast("該筆庫存已變更，無法復原")
            }

            is InventoryEditUiEvent.Error -> {
                // The throwable's message is shown after passing through orDefault with a fixed
                // fallback text.
                context.toast(value.throwable.message.orDefault("未知的錯誤"))
            }

            is InventoryEditUiEvent.RedirectOffsetStatement -> {
                // If no offset statement launcher was given, this event is dropped without any
                // effect.
                offsetStatementLauncher?.launch()
            }
        }
    }
}
