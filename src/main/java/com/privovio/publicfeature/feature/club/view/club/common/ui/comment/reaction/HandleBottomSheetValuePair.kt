package com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction

import androidx.compose.material.ModalBottomSheetValue
import kotlin.jvm.internal.Ref

/**
 * Counts how often the sheet was shown and calls [onCancel] once it stays hidden after having been shown.
 */
internal fun Pair<ModalBottomSheetValue, ModalBottomSheetValue>.handleBottomSheetValuePair(showCount: Ref.IntRef, onCancel: () -> Unit) {
    when (first) {
        ModalBottomSheetValue.Hidden -> {
            // Needs an earlier Expanded or HalfExpanded count and both values Hidden; the count
            // never resets here, so later Hidden pairs fire again.
            if (showCount.element > 0 && first == second) {
                onCancel()
            }
        }
        ModalBottomSheetValue.Expanded -> {
            showCount.element++
        }
        ModalBottomSheetValue.HalfExpanded -> {
            showCount.element++
        }
    }
}
