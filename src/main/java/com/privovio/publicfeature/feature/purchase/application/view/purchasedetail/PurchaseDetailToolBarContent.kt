/*
 * Holds the purchase detail screen's toolbar as a composable lambda that draws ToolBar.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.Composable

internal object PurchaseDetailToolBarContent {
    val toolBar: @Composable () -> Unit = {
        ToolBar({

        })
    }
}
