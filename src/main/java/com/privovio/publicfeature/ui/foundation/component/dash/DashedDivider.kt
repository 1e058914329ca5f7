/*
 * Draws a dashed horizontal rule on a Canvas. Its height is the thickness and its width comes from
 * the caller's modifier. A single drawLine with a dash path effect does all the drawing.
 */
package com.privovio.publicfeature.ui.foundation.component.dash

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A horizontal dashed line [thickness] high: dashes and gaps of [intervals] each, in [color].
 */
@Composable
fun DashedDivider(
    modifier: Modifier = Modifier,
    color: Color = Color.Gray,
    thickness: Dp = 1.dp,
    intervals: Dp = 3.dp
) {
    Canvas(modifier = modifier.height(thickness)) {
        // Dash and gap share this pixel length. With 3.dp at density 2, each is 6 px, so the
        // pattern repeats every 12 px.
        val step = intervals.toPx()
        // The line runs along the vertical centre with a stroke as wide as the canvas is high, so
        // it fills the whole thickness.
        drawLine(
            color = color,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = size.height,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(step, step))
        )
    }
}
