package com.privovio.publicfeature.feature.inventory.view.edit.snackbar.data

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

/**
 * 代表可能的有效用戶操作, ui 可以用此事件去觸發不同行為.
 */
sealed class InventoryEditSnackbarUiAction {
    /**
     * 關閉 snackbar
     */
    data object DismissSnackbar : InventoryEditSnackbarUiAction()

    /**
     * 點擊 snackbar 的 recover 按鈕
     *
     * @param deletedItemIndex 刪除 item 原本的 index
     * @param deletedItem 被刪除的 item
     */
    data class ClickRecoverDeletedItem(
        val deletedItemIndex: Int,
        val deletedItem: InventoryEditItem
    ) : InventoryEditSnackbarUiAction()
}
