/*
 * Forwards edited total share counts to the callback, but only if the field was focused when this
 * instance was built.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

/**
 * 處理總股數的 TextFieldState 變化
 *
 * 此類負責在欄位內容變化時執行業務邏輯（通知上層應用新值）。
 * 只有焦點欄位的變化才會通知上層。
 *
 * @param totalShareIsFocused 該欄位是否有焦點
 * @param onTotalShareChanged 業務邏輯回調
 */
class HandleTextFieldStateChangeTotalShare(
    private val totalShareIsFocused: Boolean,
    private val onTotalShareChanged: (Long) -> Unit
) {
    suspend operator fun invoke(it: Long) {
        // Unfocused updates are discarded without any notice.
        if (totalShareIsFocused) {
            onTotalShareChanged(it)
        }
    }
}
