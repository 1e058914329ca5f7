/*
 * Lists the user taps the screen reports as actions; all but ClickStockItem are singletons, and
 * ClickStockItem carries the stock id so the handler can find the tapped row.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data

/**
 * Being sealed, a when over these actions can be exhaustive without an else branch.
 */
sealed class CustomGroupImageRecognitionUiAction {

    /**
     * 點擊上一頁 History Back
     */
    data object ClickBack : CustomGroupImageRecognitionUiAction()

    /**
     * 點擊單個 Stock Item
     */
    data class ClickStockItem(val stockId: String) : CustomGroupImageRecognitionUiAction()

    /**
     * 點擊「手動新增商品」
     */
    data object ClickManualAdd : CustomGroupImageRecognitionUiAction()

    /**
     * 點擊「加入自選群組」
     */
    data object ClickAddToCustomGroup : CustomGroupImageRecognitionUiAction()

    /**
     * 點擊「重新上傳」
     */
    data object ClickReUpload : CustomGroupImageRecognitionUiAction()

    /**
     * 點擊「全選」
     */
    data object ClickSelectAll : CustomGroupImageRecognitionUiAction()
}
