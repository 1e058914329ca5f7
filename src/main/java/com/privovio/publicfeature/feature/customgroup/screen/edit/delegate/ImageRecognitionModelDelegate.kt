/*
 * Contract for the image-recognition part of the edit screen: a scope, read-only state, and
 * actions whose visible effects, such as opening the screen or showing a toast, go through
 * caller-supplied callbacks.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.delegate

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.contract.CustomGroupImageRecognitionActivityContract
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult
import kotlinx.coroutines.flow.StateFlow

/**
 * 圖片辨識 Model.
 *
 */
interface ImageRecognitionModelDelegate {
    val imageRecognitionCoroutineScope: CloseableCoroutineScope
    /**
     * Holds the enabled flag, the last recognized stocks, the last selected group ids and the
     * pending target group id.
     */
    val imageRecognitionState: StateFlow<EditCustomGroupContentUiState.ImageRecognitionState>

    fun getImageRecognitionSettings()

    /**
     * usePreviousRecognizedStocks defaults to false, so a plain call starts without earlier
     * results; a null tab opens nothing.
     */
    fun openImageRecognition(
        currentGroupTab: EditCustomGroupContentTab?,
        usePreviousRecognizedStocks: Boolean = false,
        onOpenImageRecognition: (
            customGroupId: String,
            existingStocks: List<EditCustomGroupContentTab.StockItem>,
            previousSelectedGroupIds: List<String>
        ) -> Unit
    )

    /**
     * Stores the result so reopenImageRecognition can reuse it, and reports a toast through the
     * callback.
     */
    fun handleImageRecognitionResult(
        targetGroupId: String,
        editResult: SaveToCustomGroupResult,
        recognizedStocks: List<CustomGroupImageRecognitionActivityContract.StockItem>,
        selectedGroupIds: List<String>,
        onToastStateUpdated: (EditCustomGroupContentUiState.EditResultToastState) -> Unit
    )

    /**
     * Hides the toast, then opens with the stored stocks and group ids.
     */
    fun reopenImageRecognition(
        currentGroupTab: EditCustomGroupContentTab?,
        onHideToast: () -> Unit,
        onOpenImageRecognition: (
            customGroupId: String,
            existingStocks: List<EditCustomGroupContentTab.StockItem>,
            previousSelectedGroupIds: List<String>
        ) -> Unit
    )

    /**
     * Clears the pending target group id once the caller has handled it.
     */
    fun consumeTargetGroupId()
}
