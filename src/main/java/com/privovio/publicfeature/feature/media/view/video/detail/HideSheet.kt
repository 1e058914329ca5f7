/*
 * Suspends until the given modal bottom sheet has finished hiding.
 */
package com.privovio.publicfeature.feature.media.view.video.detail

import androidx.compose.material.ModalBottomSheetState

private suspend fun hideSheet(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
