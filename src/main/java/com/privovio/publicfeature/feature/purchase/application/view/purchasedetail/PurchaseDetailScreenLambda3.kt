package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.Composable

internal object PurchaseDetailScreenLambda3 {
    /**
     * PurchaseInformationView is called with no arguments, so it relies entirely on its own
     * defaults.
     */
    val lambda3: @Composable () -> Unit = {
        // Purchase information
        PurchaseInformationView()
    }
}
