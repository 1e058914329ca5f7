/*
 * Sealed set of user taps in the sync dialogs. Every case is a stateless object, so equality
 * checks or when-branches match on the case alone.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync.data

/**
 * 使用者和對話框互動
 * */
sealed class InventoryEditSyncDialogUiAction {
    /**
     * 完成匯入股票
     * */
    data object ClickEditManually : InventoryEditSyncDialogUiAction()

    /**
     *  繼續匯入股票
     * */
    data object ClickContinueSync : InventoryEditSyncDialogUiAction()

    /**
     * 取消匯入
     * */
    data object ClickCancelSync : InventoryEditSyncDialogUiAction()

    data object FinishSync : InventoryEditSyncDialogUiAction()
}
