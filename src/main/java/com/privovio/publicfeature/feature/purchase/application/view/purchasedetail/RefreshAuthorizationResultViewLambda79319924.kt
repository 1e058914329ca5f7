/*
 * Holds a composable that shows SuccessView with an out-action callback that does nothing.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.Composable

internal val RefreshAuthorizationResultViewLambda79319924: @Composable () -> Unit = {
    SuccessView(
        onOutAction = {},
    )
}
