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
 * A horizontal dashed line across the given width: dashes and gaps are each [intervals] long and
 * the line is [thickness] high.
 */
@Composable
fun DashedDivider(
    modifier: Modifier = Modifier,
    color: Color,
    thickness: Dp = 1.dp,
    intervals: Dp = 3.dp,
) {
    Canvas(modifier = modifier.height(thickness)) {
        val interval = intervals.toPx()
        drawLine(
            color = color,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = thickness.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(interval, interval))
        )
    }
}
