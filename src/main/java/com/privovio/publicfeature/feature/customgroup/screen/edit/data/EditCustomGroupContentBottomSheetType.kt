package com.privovio.publicfeature.feature.customgroup.screen.edit.data

/**
 * 編輯自訂分組的底部視窗狀態
 */
sealed class EditCustomGroupContentBottomSheetType {
    /**
     * 無
     */
    data object None : EditCustomGroupContentBottomSheetType()

    /**
     * 儲存至自訂分組
     * @param stockIds 要加入的股票 id
     */
    data class SaveToCustomGroup(val stockIds: List<String>) : EditCustomGroupContentBottomSheetType()

    /**
     * 編輯自訂股清單
     */
    data object EditGroup : EditCustomGroupContentBottomSheetType()
}
