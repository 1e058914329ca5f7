/*
 * Draws a gold, button-like container. A fixed 10dp dark strip sits at the bottom of an outer Box
 * as a shadow. Above it, a horizontally graded gold surface, lifted 4dp from the bottom, hosts the
 * caller's content and click handler. When isNeedGlowOverlay is true, a canvas sized to the gold
 * surface sweeps a soft white radial glow from left to right. The glow moves during the first
 * second of each two-second cycle and draws nothing in the second, which leaves a pause between
 * sweeps.
 */
package com.privovio.publicfeature.feature.aichat.view.common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF9E741B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD79F45
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE5B45E
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF5CB79
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFEBCB
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 金色漸層容器，帶陰影效果
 *
 * @param modifier 修飾符
 * @param onClick 點擊回調
 * @param isNeedGlowOverlay 是否顯示白光效果
 * @param content 內容插槽
 */
@Composable
fun SolidGoldGradientContainerView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    isNeedGlowOverlay: Boolean = false,
    content: @Composable () -> Unit
) {
    // BottomCenter alignment pins the shadow strip to the bottom edge. The gold layer reserves 4dp
    // of bottom padding, so the lowest 4dp of the strip shows beneath it as a ledge.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomCenter
    ) {
        // 陰影背景
        val shape = remember {
            // Only the bottom corners are rounded because the strip's top is drawn over by the
            // gold layer. The gold layer is at least 16dp tall from its vertical padding, so it
            // covers the strip's upper part. The shape is remembered so it is built only once.
            RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomEnd = 6.dp,
                bottomStart = 6.dp
            )
        }
        // 固定陰影高度
        val shadowHeight = 10.dp
        Box(
            modifier = Modifier
                .height(shadowHeight)
                .fillMaxWidth()
                .clip(shape)
                .background(
                    color = ColorFF9E741B,
                    shape = shape
                )
        )

        // 主按鈕層
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            GoldGradientContainer(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                content = content
            )
            // The overlay is placed after the gold container so it draws on top. matchParentSize
            // makes it take the size of that container without affecting how the Box is measured.
            if (isNeedGlowOverlay) {
                GoldButtonWhiteGlowOverlay(
                    modifier = Modifier
                        .fillMaxWidth()
                        .matchParentSize()
                )
            }
        }
    }
}

/**
 * 按鈕顯示白光，2秒後反覆
 */
@Composable
private fun GoldButtonWhiteGlowOverlay(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "goldButtonGlow")
    // The value rises linearly from 0 to 2 over 2000ms and then restarts, so it advances one unit
    // per second.
    val timeProgress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2000,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "goldButtonGlowTime"
    )

    Canvas(modifier = modifier) {
        // The modulo keeps t below 2. Only t up to 1 draws anything, which produces the
        // sweep-then-pause rhythm. The size check skips drawing before the overlay has a real
        // size.
        val t = timeProgress % 2f
        if (t <= 1f && size.width > 0f && size.height > 0f) {
            val width = size.width
            val height = size.height
            // The glow is a circle whose diameter equals the overlay's height. endX stops its left
            // edge where the circle touches the right border. For example, width 300 and height 40
            // give endX 260, and t = 0.5 places it at x = 130.
            val diameter = height
            val startX = 0f
            val endX = width - diameter
            val x = lerp(startX, endX, t)

            // The gradient is 30% white at the circle's centre and fades to transparent at its
            // rim. It is drawn only inside the square at x, so nothing spills past the circle.
            val glowBrush = Brush.radialGradient(
                colors = listOf(
                    ColorFFFFFFFF.copy(alpha = 0.3f),
                    Color.Transparent
                ),
                center = Offset(x + diameter / 2, diameter / 2),
                radius = diameter / 2
            )

            drawRect(
                brush = glowBrush,
                topLeft = Offset(x, 0f),
                size = Size(diameter, diameter)
            )
        }
    }
}

/**
 * 金色漸層容器（無陰影）
 */
@Composable
private fun GoldGradientContainer(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // This uses the same 6dp radius as the shadow strip's bottom corners so the two layers line
    // up.
    val shape = RoundedCornerShape(6.dp)

    // Background and clickable come before padding. This way the gradient and the touch area both
    // cover the full surface, while the content is inset 16dp horizontally and 8dp vertically.
    Box(
        modifier = modifier
            .background(
                brush = Brush.horizontalGradient(
                    colorStops = arrayOf(
                        0.0f to ColorFFD79F45,
                        0.1f to ColorFFE5B45E,
                        0.5f to ColorFFFFEBCB,
                        0.8f to ColorFFE5B45E,
                        1.0f to ColorFFF5CB79
                    )
                ),
                shape = shape
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
        content = {
            content()
        }
    )
}

/**
 * The preview uses the defaults: no glow and a click that does nothing.
 */
@Preview
@Composable
private fun SolidGoldGradientContainerViewPreview() {
    PublicFeatureTheme {
        SolidGoldGradientContainerView {
            Text(text = "舉報個股")
        }
    }
}
