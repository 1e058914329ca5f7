/*
 * Holds a private composable lambda that shows the failure view on its own.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.Composable

/**
 * 重新取得授權失敗畫面
 */
@Suppress("FunctionName")
private val `RefreshAuthorizationResultViewLambda3` =
    @Composable {
        // All three handlers are empty, so try-later, contact and try-again taps have no effect.
        FailureView(
            onTryLaterClick = {},
            onContactClick = {},
            onTryAgainClick = {},
        )
    }
