/*
 * Suspends the caller while the modal bottom sheet animates to hidden.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction

import androidx.compose.material.ModalBottomSheetState

/**
 * Hide the bottom sheet.
 */
internal suspend fun ModalBottomSheetState.hideBottomSheet() {
    hide()
}
