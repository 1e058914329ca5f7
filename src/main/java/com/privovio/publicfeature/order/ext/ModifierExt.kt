/*
 * Draws a shadow divider over the composable's left edge: after the content, a 4dp-wide gradient
 * from startColor to transparent.
 */
package com.privovio.publicfeature.order.ext

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.dp

/**
 * 表格陰影分隔線
 */
fun Modifier.tableShadowDivider(startColor: Color = Color.Black): Modifier = drawWithContent {
    drawContent()
    drawIntoCanvas {
        val spread = 4.dp.toPx()

        // A line at half height with a stroke as thick as the height covers it fully, e.g. height
        // 40px gives y=20, stroke 40.
        val leftOffset = size.height / 2
        drawLine(
            brush = Brush.horizontalGradient(colors = listOf(startColor, Color.Transparent), endX = spread),
            start = Offset(x = 0f, y = leftOffset),
            end = Offset(x = spread, y = leftOffset),
            strokeWidth = size.height
        )
    }
}
