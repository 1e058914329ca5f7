/*
 * Suspends while animating the sheet to hidden, the same call hideBottomSheetEffect makes.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.dialog

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun dismissBottomSheetEffect(bottomSheetState: ModalBottomSheetState) {
    bottomSheetState.hide()
}
