/*
 * Lists the dialogs the inventory edit screen can show as one sealed hierarchy, with None meaning
 * no dialog. Cases that need data carry it, such as the close-positions state or the upload error,
 * while the rest are data objects compared by type alone.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.data

import com.privovio.publicfeature.feature.inventory.view.data.InventoryStockHealthCheckActivityDialogContent
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsUiState

/**
 * Being sealed, all seven cases are declared here, so a when over this type can be exhaustive
 * without an else branch; InventoryUploadFailed compares its Throwable by identity, so two
 * failures with different exceptions are unequal.
 */
sealed class InventoryEditDialogType {

    /**
     * Default state, in which no dialog is shown.
     */
    data object None : InventoryEditDialogType()

    /**
     * 持股提醒已經新增過自選股的提示
     */
    data class StockHealthCheckActivity(
        val dialogContent: InventoryStockHealthCheckActivityDialogContent,
        /**
         * 若該 dialog 是由多個庫存平倉檢查後產生，其對應的庫存平倉狀態會存放在這
         */
        val closePositionUiState: InventoryClosePositionsUiState?
    ) : InventoryEditDialogType()

    /**
     * 庫存平倉狀態
     */
    data class ClosePositions(val uiState: InventoryClosePositionsUiState) :
        InventoryEditDialogType()

    /**
     * 返回時要確認是否儲存使用者資料
     */
    data object BackReminder : InventoryEditDialogType()

    /**
     * 更換券商的提醒
     */
    data object ChangeBrokerReminder : InventoryEditDialogType()

    /**
     * 更新使用者庫存時發生例外
     */
    data class InventoryUploadFailed(val throwable: Throwable) : InventoryEditDialogType()

    /**
     * 圖片辨識-用來提醒使用者要導入現有庫存或是手動設定
     */
    data object ImageRecognitionReminder : InventoryEditDialogType()
}
