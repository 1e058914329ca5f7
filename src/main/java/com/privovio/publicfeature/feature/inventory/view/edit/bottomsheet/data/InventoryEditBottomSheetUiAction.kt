package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.data

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

/**
 * [InventoryEditBottomSheetView]發送Action
 */
sealed class InventoryEditBottomSheetUiAction {

    /**
     * 切換券商
     * @param brokerOption 券商
     */
    data class SelectBrokerOption(
        val brokerOption: InventoryBrokerOption
    ) : InventoryEditBottomSheetUiAction()

    /**
     * 手動填寫
     * @param editItem [InventoryEditItem]
     */
    data class EditManually(
        val editItem: InventoryEditItem
    ) : InventoryEditBottomSheetUiAction()

    /**
     * 圖片辨識成功
     */
    data object ImageRecognitionSuccess : InventoryEditBottomSheetUiAction()

    /**
     * 手續費更新
     */
    data object FeeUpdated : InventoryEditBottomSheetUiAction()

    /**
     * 關閉Dialog
     */
    data object DismissDialog : InventoryEditBottomSheetUiAction()
}
