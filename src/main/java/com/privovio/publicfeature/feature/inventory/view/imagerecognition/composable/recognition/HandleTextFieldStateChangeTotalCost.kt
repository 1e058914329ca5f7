/*
 * Passes total cost edits through to the callback when the focus flag, fixed at construction, is
 * true.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

/**
 * 處理總成本的 TextFieldState 變化
 *
 * 此類負責在欄位內容變化時執行業務邏輯（通知上層應用新值）。
 * 只有焦點欄位的變化才會通知上層。
 *
 * @param totalCostIsFocused 該欄位是否有焦點
 * @param onTotalCostChanged 業務邏輯回調：當焦點欄位的成本值變化時觸發，通知上層應用新成本值
 */
class HandleTextFieldStateChangeTotalCost(
    private val totalCostIsFocused: Boolean,
    private val onTotalCostChanged: (Double) -> Unit
) {
    /**
     * It is declared suspend although nothing in it suspends, so callers still need a coroutine.
     */
    suspend operator fun invoke(it: Double) {
        if (totalCostIsFocused) {
            onTotalCostChanged(it)
        }
    }
}
