/*
 * Puts the previous and current ModalBottomSheetValue into one Pair, so countBottomSheetValue can
 * compare a whole transition from a single argument.
 */
package com.privovio.publicfeature.feature.forumv2.view.common

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

/**
 * Pairs the previous sheet value with the current one.
 * @param lastSheetState The previous sheetState.
 * @param currentSheetState The current sheetState.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun bottomSheetValueTransition(
    lastSheetState: ModalBottomSheetValue,
    currentSheetState: ModalBottomSheetValue
): Pair<ModalBottomSheetValue, ModalBottomSheetValue> {
    // The previous value goes first, which is the order countBottomSheetValue destructures it in.
    return lastSheetState to currentSheetState
}
