package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.dialog.data

/**
 * 庫存編輯 - 選擇方式 - 圖片辨識 的校正結果 Dialog Ui動作
 */
sealed class InventoryEditByImageDialogUiAction {

    /** 點擊 - 確認校正結果 */
    data object ClickApproveImageRecognition : InventoryEditByImageDialogUiAction()

    /** 點擊 - 否認校正結果 */
    data object ClickDisapproveImageRecognition : InventoryEditByImageDialogUiAction()
}
