/*
 * Suspends while the modal bottom sheet animates into view.
 */
package com.privovio.publicfeature.order.feature.delegate

import androidx.compose.material.ModalBottomSheetState

internal
suspend fun showSheet(sheetState: ModalBottomSheetState) = sheetState.show()
