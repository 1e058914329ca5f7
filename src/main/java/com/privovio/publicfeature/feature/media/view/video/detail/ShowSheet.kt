/*
 * Suspends until the given modal bottom sheet has been shown.
 */
package com.privovio.publicfeature.feature.media.view.video.detail

import androidx.compose.material.ModalBottomSheetState

private suspend fun showSheet(sheetState: ModalBottomSheetState) {
    sheetState.show()
}
