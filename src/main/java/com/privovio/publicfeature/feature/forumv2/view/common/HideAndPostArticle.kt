/*
 * Suspends until the bottom sheet is hidden, then calls onClickPostArticle.
 */
package com.privovio.publicfeature.feature.forumv2.view.common

import androidx.compose.material.ModalBottomSheetState

suspend fun hideAndPostArticle(sheetState: ModalBottomSheetState, onClickPostArticle: () -> Unit) {
    sheetState.hide()
    onClickPostArticle()
}
