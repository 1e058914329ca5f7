package com.privovio.publicfeature.feature.common.view.customnotification.stock

import androidx.compose.runtime.Composable

/**
 * Lambda 緩存對象，避免在 Composition 階段重複創建
 */
internal val stockCustomNotificationDialogLambda: @Composable () -> Unit = {
    StockCustomNotificationDialog(true, {})
}

/**
 * Lambda 緩存對象，避免在 Composition 階段重複創建
 */
internal val stockCustomNotificationAuthorityDialogLambda: @Composable () -> Unit = {
    StockCustomNotificationAuthorityDialog(true, {})
}
