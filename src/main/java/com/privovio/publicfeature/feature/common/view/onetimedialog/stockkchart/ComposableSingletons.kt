/*
 * Keeps two composable lambdas as top-level values. One renders the horizontal-orientation K chart
 * dialog at full width with an empty click handler. The other draws a button label inside a
 * RowScope.
 */
package com.privovio.publicfeature.feature.common.view.onetimedialog.stockkchart

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

internal val dialogLambda: @Composable () -> Unit = {
    StockKChartHorizontalOrientationDialog(
        modifier = Modifier.fillMaxWidth(),
        onButtonClicked = {

        }
    )
}
/**
 * The label is a single line of white 16sp text with a 1.2em line height.
 * Alignment.CenterVertically is reachable only because this lambda has RowScope as its receiver.
 */
internal val buttonLabelLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = "我知道了",
        modifier = Modifier.align(Alignment.CenterVertically),
        lineHeight = 1.2.em,
        color = ColorFFFFFFFF,
        fontSize = 16.sp,
        maxLines = 1,
    )
}
