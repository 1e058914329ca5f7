/*
 * Holds two fixed composable lambdas that render OrderActionButtons with empty sell and buy
 * handlers and 16 dp padding, one enabled and one disabled.
 */
package com.privovio.publicfeature.order.feature.order.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val orderActionButtonsEnabled: @Composable () -> Unit = {
    OrderActionButtons(
        onSellClick = {},
        onBuyClick = {},
        enabled = true,
        modifier = Modifier.padding(16.dp)
    )
}

/**
 * Same call as the enabled lambda with only enabled flipped to false, so the two differ in nothing
 * else.
 */
internal val orderActionButtonsDisabled: @Composable () -> Unit = {
    OrderActionButtons(
        onSellClick = {},
        onBuyClick = {},
        enabled = false,
        modifier = Modifier.padding(16.dp)
    )
}
