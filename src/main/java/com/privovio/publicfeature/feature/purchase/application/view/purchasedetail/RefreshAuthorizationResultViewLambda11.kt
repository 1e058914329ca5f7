/*
 * Holds a private composable lambda that renders the refresh-authorization result screen in its
 * loading state.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.common.model.data.WorkingState

/**
 * 重新取得授權後結果畫面
 */
@Suppress("FunctionName")
private val `RefreshAuthorizationResultViewLambda11` =
    @Composable {
        // Passes WorkingState.Loading as the state to show, and the empty handlers make return,
        // try-later, contact and try-again taps do nothing.
        PurchaseRefreshAuthorizationResultView(
            workingState = WorkingState.Loading,
            onReturnClicked = {},
            onTryLaterClicked = {},
            onContactClicked = {},
            onTryAgainClicked = {},
        )
    }
