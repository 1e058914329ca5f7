/*
 * Suspends while the modal bottom sheet animates to its hidden state.
 */
package com.privovio.publicfeature.order.feature.delegate

import androidx.compose.material.ModalBottomSheetState

internal
suspend fun hideSheet(sheetState: ModalBottomSheetState) = sheetState.hide()
