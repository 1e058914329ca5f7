/*
 * Holds the purchase detail information section as a composable lambda that draws
 * PurchaseInformationView.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.Composable

internal object PurchaseDetailInformationContent {
    val purchaseInformation: @Composable () -> Unit = {
        // Purchase information
        PurchaseInformationView()
    }
}
