/*
 * Holds one shared composable lambda that shows PurchaseRefreshAuthorizationResultView fixed in
 * the Loading state.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.privovio.publicfeature.feature.common.model.data.WorkingState

internal val lambda_1171178421 = composableLambdaInstance(
    key = -1171178421,
    tracked = false,
    block = @Composable {
        // Every callback is a no-op, so none of the view's actions change anything here.
        PurchaseRefreshAuthorizationResultView(
            workingState = WorkingState.Loading,
            onClickRetry = { /* no-op */ },
            onClickRefresh = { /* no-op */ },
            onDismiss = { /* no-op */ },
            onClickConfirm = { /* no-op */ }
        )
    }
)
