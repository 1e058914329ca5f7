package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data

/**
 * 資產編輯 - 選擇方式 Ui請求
 */
sealed class InventoryEditAddUiRequest {

    /**
     * 設置類型
     *
     * @param type 要設置成的類型
     */
    data class SetType(
        val type: InventoryEditAddType
    ) : InventoryEditAddUiRequest()
}
