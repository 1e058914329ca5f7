/*
 * Holds one composable lambda that renders OrderOptionSelector with the fixed label "盤中", an empty
 * click handler and 8 dp padding.
 */
package com.privovio.publicfeature.order.feature.order.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val orderOptionSelector: @Composable () -> Unit = {
    OrderOptionSelector(
        text = "盤中",
        onClick = {},
        modifier = Modifier.padding(8.dp)
    )
}
