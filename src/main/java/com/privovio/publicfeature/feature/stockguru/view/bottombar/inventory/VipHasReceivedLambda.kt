/*
 * Holds a composable lambda that draws the VIP received button at a fixed 300 dp width, passing
 * the fixed Long value 365400L and no click handler.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar.inventory

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val VipHasReceivedLambda: @Composable () -> Unit = {
    VipHasReceivedButtonView(365400L, Modifier.width(300.dp))
}
