/*
 * Models two stock alert states and resolves each one to a vector icon and a text label while
 * composing UI. Both functions are marked @Composable because vectorResource and stringResource
 * read resources from the composition. They can only be called from other composable code.
 */
package com.privovio.publicfeature.order.model.order.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.privovio.publicfeature.order.R

sealed class StockAlertStatus {
    // 注意股票
    object Attention : StockAlertStatus()

    // 處置股試撮(n mins)
    data class Disposition(
        val matchingIntervalTimeInMinutes: Int
    ) : StockAlertStatus()
}

@Composable
fun StockAlertStatus.getImageVector(): ImageVector {
    return ImageVector.vectorResource(
        id = when (this) {
            StockAlertStatus.Attention -> R.drawable.order_attention_stock
            is StockAlertStatus.Disposition -> R.drawable.order_disposition_stock
        })
}

/**
 * Disposition is matched by type with is, so every interval value gets the same label resource.
 */
@Composable
fun StockAlertStatus.getText(): String {
    return stringResource(
        id = when (this) {
            StockAlertStatus.Attention -> R.string.order_attention_stock
            is StockAlertStatus.Disposition -> R.string.order_disposition_stock
        })
}
