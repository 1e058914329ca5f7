/*
 * Draws the left-hand rail of a timeline row on a Canvas: an optional top half line, an optional
 * bottom half line and an optional filled dot, all centred on one vertical axis. The rail takes
 * its size from the caller's modifier. The preview pairs it with a fixed-width lane beside the row
 * content.
 */
package com.privovio.publicfeature.feature.forumv2.news.view.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Applies only to the line color, while the dot keeps the scheme color at full opacity.
 */
private const val LINE_ALPHA = 0.5f

/** Rail lane 固定寬度 32dp。 */
val TIMELINE_RAIL_WIDTH = 32.dp

/** 線 / 點中心離 lane 左側的距離。 */
private val TIMELINE_RAIL_CENTER_X = 20.dp

/** 端點點直徑 8dp。 */
private val DOT_DIAMETER = 8.dp

/**
 * 時間軸單列左側的 rail 元件：內建一條由上而下的垂直線與可選的端點點。
 *
 *  - 線由「上到中 / 中到底」兩段組成，兩段在垂直中點相接。
 *  - 端點點為純色實心圓（無外框），線色 / 點色皆為 [ExtensionColorScheme.textAndIconTheme2_0d7]，
 *    線用 alpha=0.5（點則實色）。
 *  - 繪製範圍由傳入的 [modifier] 決定。
 *
 * @param showDot 是否在垂直中點繪製端點點
 * @param drawTopLine 是否繪製上半線
 * @param drawBottomLine 是否繪製下半線
 * @param modifier 外部 Modifier
 */
@Composable
fun TimelineRail(
    showDot: Boolean,
    drawTopLine: Boolean,
    drawBottomLine: Boolean,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    val lineColor = colorScheme.textAndIconTheme2_0d7.copy(alpha = LINE_ALPHA)
    val dotColor = colorScheme.textAndIconTheme2_0d7
    Canvas(modifier = modifier) {
        // The axis sits 20dp from the left of the 32dp lane. With the 4dp dot radius, the dot
        // spans 16dp to 24dp and stays inside the lane.
        val centerX = TIMELINE_RAIL_CENTER_X.toPx()
        // Both half lines meet here. For the 72dp preview row this is 36dp, giving segments from 0
        // to 36dp and from 36 to 72dp.
        val centerY = size.height / 2f
        val dotRadius = DOT_DIAMETER.toPx() / 2f
        val strokeWidth = 1.dp.toPx()

        // Each half is drawn independently, so a row can stop the rail above or below its dot and
        // keep the other half.
        if (drawTopLine) {
            drawLine(
                color = lineColor,
                start = Offset(x = centerX, y = 0f),
                end = Offset(x = centerX, y = centerY),
                strokeWidth = strokeWidth
            )
        }
        if (drawBottomLine) {
            drawLine(
                color = lineColor,
                start = Offset(x = centerX, y = centerY),
                end = Offset(x = centerX, y = size.height),
                strokeWidth = strokeWidth
            )
        }
        // Drawn after the lines, so the opaque dot covers the point where the two translucent
        // halves join.
        if (showDot) {
            drawCircle(
                color = dotColor,
                radius = dotRadius,
                center = Offset(x = centerX, y = centerY)
            )
        }
    }
}

@Preview
@Composable
private fun TimelineRailPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
        ) {
            // Canvas has no intrinsic size, so the width and fillMaxHeight here give the rail its
            // drawing area.
            TimelineRail(
                modifier = Modifier
                    .width(TIMELINE_RAIL_WIDTH)
                    .fillMaxHeight(),
                showDot = true,
                drawTopLine = true,
                drawBottomLine = true
            )
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.LightGray)
            )
        }
    }
}
