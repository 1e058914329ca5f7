/*
 * Pairs two sheet values for handleBottomSheetValuePair to inspect.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction

import androidx.compose.material.ModalBottomSheetValue

internal fun ModalBottomSheetValue.toBottomSheetValuePair(nextBottomSheetValue: ModalBottomSheetValue): Pair<ModalBottomSheetValue,ModalBottomSheetValue> {
    // Receiver is first, argument second.
    return this to nextBottomSheetValue
}
