package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data

import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult

/**
 * One-off UI actions for the image recognition screen. Because the class is sealed, adding a
 * subtype makes every exhaustive when over these events fail to compile until it handles the new
 * case.
 */
sealed class CustomGroupImageRecognitionUiEvent {
    /**
     * Launch image picker to select an image.
     */
    data object LaunchImagePicker : CustomGroupImageRecognitionUiEvent()

    /**
     * Image recognition success and parse completed.
     */
    data object ImageRecognitionCompleted : CustomGroupImageRecognitionUiEvent()

    /**
     * Save to custom group result processed.
     */
    data class SaveToCustomGroupCompleted(
        val targetGroupId: String,
        val result: SaveToCustomGroupResult,
        val recognizedStocks: List<CustomGroupImageRecognitionStockItem>,
        val selectedGroupIds: List<String>
    ) : CustomGroupImageRecognitionUiEvent()

    /**
     * Close the page.
     */
    data object ClosePage : CustomGroupImageRecognitionUiEvent()

    /**
     * Show a toast message to the user.
     */
    data class ShowToast(val message: String) : CustomGroupImageRecognitionUiEvent()
}
