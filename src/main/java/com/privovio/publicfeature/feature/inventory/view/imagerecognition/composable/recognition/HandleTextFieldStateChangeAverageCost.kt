/*
 * Forwards average cost edits to the callback only when the focus flag was true at construction,
 * calling it synchronously with the same value.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

/**
 * 處理平均成本的 TextFieldState 變化
 *
 * 此類負責在欄位內容變化時執行業務邏輯（通知上層應用新值）。
 * 只有焦點欄位的變化才會通知上層。
 *
 * @param averageCostIsFocused 該欄位是否有焦點
 * @param onAverageCostChanged 業務邏輯回調
 */
class HandleTextFieldStateChangeAverageCost(
    private val averageCostIsFocused: Boolean,
    private val onAverageCostChanged: (Double) -> Unit
) {
    suspend operator fun invoke(it: Double) {
        // The focus flag never changes after construction, so unfocused values are always dropped
        // and a focus change needs a new instance.
        if (averageCostIsFocused) {
            onAverageCostChanged(it)
        }
    }
}
