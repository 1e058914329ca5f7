/*
 * Holds a private composable lambda that shows the success view on its own.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.Composable

/**
 * 重新取得授權結果成功畫面
 */
@Suppress("FunctionName")
private val `RefreshAuthorizationResultViewLambda2` =
    @Composable {
        // The confirm handler is empty, so confirming does nothing.
        SuccessView(
            onConfirmClick = {},
        )
    }
