/*
 * Defines the closed set of requests the image recognition screen can send, each carrying only the
 * data it needs: the starting group and earlier results, an image file, a stock id, a manually
 * entered stock, or a save result with chosen groups. Because the class is sealed, a `when` over
 * it can cover every case without an else branch.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data

import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult
import java.io.File

sealed class CustomGroupImageRecognitionUiRequest {

    /**
     * Callers may leave out previousSelectedGroupIds, which then defaults to an empty list.
     */
    data class Initialize(
        val currentGroupId: String,
        val previousRecognizedStocks: List<CustomGroupImageRecognitionStockItem>,
        val previousSelectedGroupIds: List<String> = emptyList(),
    ) : CustomGroupImageRecognitionUiRequest()

    data class SelectImage(val imageFile: File) : CustomGroupImageRecognitionUiRequest()

    data class ToggleStockSelection(val stockId: String) : CustomGroupImageRecognitionUiRequest()

    /**
     * Carries no data, so one shared instance serves every use.
     */
    data object ToggleSelectAll : CustomGroupImageRecognitionUiRequest()

    data class AddManualStock(
        val stockId: String,
        val stockName: String,
    ) : CustomGroupImageRecognitionUiRequest()

    data object ReSelectImage : CustomGroupImageRecognitionUiRequest()

    data object DismissBottomSheet : CustomGroupImageRecognitionUiRequest()

    data object OnImagePickerCancelled : CustomGroupImageRecognitionUiRequest()

    data object OnBottomSheetDismissed : CustomGroupImageRecognitionUiRequest()

    data object ConfirmAddToCustomGroup : CustomGroupImageRecognitionUiRequest()

    /**
     * Pairs the save outcome with the group ids chosen for that save.
     */
    data class OnSaveToCustomGroupCompleted(
        val result: SaveToCustomGroupResult,
        val selectedGroupIds: List<String>,
    ) : CustomGroupImageRecognitionUiRequest()

    data object DismissDialog : CustomGroupImageRecognitionUiRequest()

    data object ClosePage : CustomGroupImageRecognitionUiRequest()
}
