/*
 * Defines the two events the image-recognition bottom sheet reports: completion, carrying the save
 * result and the chosen group ids, or dismissal.
 */
package com.privovio.publicfeature.feature.customgroup.view.imagerecognition.bottomsheet.data

import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult

sealed class CustomGroupImageRecognitionBottomSheetUiAction {
    data class OnComplete(
        val result: SaveToCustomGroupResult,
        val selectedGroupIds: List<String>,
    ) : CustomGroupImageRecognitionBottomSheetUiAction()

    data object OnDismiss : CustomGroupImageRecognitionBottomSheetUiAction()
}
