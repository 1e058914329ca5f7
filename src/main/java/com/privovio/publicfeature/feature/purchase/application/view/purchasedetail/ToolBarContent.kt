/*
 * Shows the ToolBar with an empty navigation callback, so tapping navigation does nothing.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.Composable

private object ToolBarContent {
    @Composable
    operator fun invoke(
    ) {
        ToolBar(
            onNavigationClick = {}
        )
    }
}
