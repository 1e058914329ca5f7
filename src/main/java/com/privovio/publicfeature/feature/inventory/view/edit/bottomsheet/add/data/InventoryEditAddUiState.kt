package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data

/**
 * 資產編輯 - 選擇方式  Ui狀態
 */
data class InventoryEditAddUiState(

    /**
     * 類型
     */
    val type: InventoryEditAddType = InventoryEditAddType.Manually,

    /**
     * 類型列表
     */
    val types: List<InventoryEditAddType> = InventoryEditAddType.values(),
)
