/*
 * Suspends while animating the sheet open, whose shown target increments the observer's counter.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.dialog

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun showBottomSheetEffect(bottomSheetState: ModalBottomSheetState) {
  bottomSheetState.show()
}
