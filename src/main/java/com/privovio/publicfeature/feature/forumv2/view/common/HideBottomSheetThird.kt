/*
 * Animates the sheet to hidden, so it must run inside a coroutine.
 */
package com.privovio.publicfeature.feature.forumv2.view.common

import androidx.compose.material.ModalBottomSheetState

suspend fun hideBottomSheetThird(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
