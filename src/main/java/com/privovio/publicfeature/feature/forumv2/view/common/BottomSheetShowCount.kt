/*
 * Tracks how many times a modal bottom sheet has been shown, in a caller-owned IntRef that
 * persists across calls, and fires a cancel callback when the sheet stays hidden after having been
 * shown.
 */
package com.privovio.publicfeature.feature.forumv2.view.common

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import kotlin.jvm.internal.Ref

/**
 * Counts how often the sheet was shown and reports a cancel once it stays hidden.
 * @param sheetState The previous and current sheetState. Reference from [bottomSheetValueTransition]
 * @param count Increased by 1 when ModalBottomSheetValue is [ModalBottomSheetValue.HalfExpanded] or [ModalBottomSheetValue.Expanded]
 * @param onCancel Called when ModalBottomSheetValue stays [ModalBottomSheetValue.Hidden] after the sheet has been shown.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun countBottomSheetValue(
    sheetState: Pair<ModalBottomSheetValue, ModalBottomSheetValue>,
    count: Ref.IntRef,
    onCancel: () -> Unit
) {
    val (lastValue, currentValue) = sheetState

    // Branches on the previous value only, so a show is counted when the sheet leaves a visible
    // state: Expanded to Hidden raises count from 0 to 1, and a following Hidden to Hidden call
    // then reaches onCancel.
    when (lastValue) {
        ModalBottomSheetValue.Hidden -> {
            // BottomSheet hidden after having been shown
            if (count.element > 0 && lastValue == currentValue) {
                // count is not reset here, so each later Hidden to Hidden pair also reaches
                // onCancel.
                onCancel()
            }
        }
        ModalBottomSheetValue.HalfExpanded, ModalBottomSheetValue.Expanded -> {
            // BottomSheet shown
            count.element++
        }
    }
}
