/*
 * Holds a composable lambda that draws the VIP not-yet-received button at a fixed 300 dp width,
 * wired to a remembered click handler that does nothing.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar.inventory

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val VipHasNotReceivedLambda: @Composable () -> Unit = {
    val onClick = remember { {} }
    VipHasNotReceivedButtonView(onClick, Modifier.width(300.dp))
}
