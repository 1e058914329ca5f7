/*
 * Suspends while animating the sheet to hidden; the Hidden target then reaches
 * bottomSheetValueObserver.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.dialog

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun hideBottomSheetEffect(bottomSheetState: ModalBottomSheetState) {
    bottomSheetState.hide()
}
