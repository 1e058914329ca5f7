/*
 * Calls PocketTransferFlashOrderButton with a no-op onClick, so pressing it does nothing.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.component

import androidx.compose.runtime.Composable

@Composable
private fun previewTransferFlashOrderButton() {
    PocketTransferFlashOrderButton(
        onClick = {}
    )
}
