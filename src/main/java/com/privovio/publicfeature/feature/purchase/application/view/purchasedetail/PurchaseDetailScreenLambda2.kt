/*
 * Wraps PolicyView in a parameterless composable lambda held by a singleton object.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.Composable

internal object PurchaseDetailScreenLambda2 {
    val lambda2: @Composable () -> Unit = {
        // Policy view
        PolicyView(clickText = {

        })
    }
}
