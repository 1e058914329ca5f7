/*
 * Suspends the caller while the given modal bottom sheet animates to its shown state.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun showSheet(sheetState: ModalBottomSheetState) {
    sheetState.show()
}
