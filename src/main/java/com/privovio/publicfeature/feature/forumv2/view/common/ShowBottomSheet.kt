/*
 * Shows the sheet, suspending until the show animation completes.
 */
package com.privovio.publicfeature.feature.forumv2.view.common

import androidx.compose.material.ModalBottomSheetState

suspend fun showBottomSheet(sheetState: ModalBottomSheetState) {
    sheetState.show()
}
