/*
 * Describes which bottom sheet is open: either None or a group picker for the given stock ids.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data

sealed class CustomGroupImageRecognitionBottomSheetType {

    data object None : CustomGroupImageRecognitionBottomSheetType()

    /**
     * Only the stock ids and current group are required; edit mode defaults to off with no earlier
     * group picks.
     */
    data class SelectCustomGroup(
        val stockIds: List<String>,
        val currentGroupId: String,
        val isEditMode: Boolean = false,
        val previousSelectedGroupIds: List<String> = emptyList()
    ) : CustomGroupImageRecognitionBottomSheetType()
}
