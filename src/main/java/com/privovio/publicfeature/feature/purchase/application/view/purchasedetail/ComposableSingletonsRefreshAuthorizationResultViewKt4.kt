/*
 * Holds one shared composable lambda that shows FailureView with its callbacks doing nothing.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal val lambda_1662626885 = composableLambdaInstance(
    key = -1662626885,
    tracked = false,
    block = @Composable {
        // This call passes three callbacks, unlike the single onClick form used in the purchase
        // result lambdas.
        FailureView(
            onClickDismiss = { /* no-op */ },
            onClickCancel = { /* no-op */ },
            onClickTryAgain = { /* no-op */ }
        )
    }
)
