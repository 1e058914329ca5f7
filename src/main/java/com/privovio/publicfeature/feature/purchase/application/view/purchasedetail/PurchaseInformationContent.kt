/*
 * Renders PurchaseInformationView with no arguments and adds nothing around it.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.Composable

private object PurchaseInformationContent {
    @Composable
    operator fun invoke(
    ) {
        PurchaseInformationView()
    }
}
