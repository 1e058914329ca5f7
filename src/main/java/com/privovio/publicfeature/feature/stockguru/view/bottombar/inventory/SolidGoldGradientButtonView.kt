/*
 * Draws a gold, clickable button with a darker strip showing under its bottom edge, plus an
 * optional animated shine. The public composable stacks a 10dp strip at the bottom of a box. The
 * gradient button body sits on top of the strip and is lifted 4dp, so only the strip's lowest 4dp
 * shows. When enabled, a glow overlay is drawn over the body at the same size. The overlay's
 * infinite animation sweeps a faint white spot from left to right, then shows nothing for an equal
 * time.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar.inventory

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.util.lerp

import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF9E741B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD79F45
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE5B45E
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF5CB79
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFEBCB
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 漸層金色按鈕，下方帶有底色。
 *
 * @param text 按鈕文字
 * @param imagePainter 按鈕圖片
 * @param onClick 點擊事件
 * @param textColor 文字顏色
 * @param isNeedGlowOverlay 是否顯示外發光
 */
@Composable
fun SolidGoldGradientButtonView(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    imagePainter: Painter? = null,
    textColor: Color = ColorFF1E1E1E,
    isNeedGlowOverlay: Boolean = false,
) {
    // BottomCenter pins the strip to the bottom. Children draw in order, so the button body,
    // declared after the strip, paints over the strip's upper 6dp.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Only the bottom corners are rounded, because the strip's top is hidden behind the body.
        // remember keeps one shape instance across recompositions.
        val shape = remember {
            RoundedCornerShape(bottomStart = 4.dp, bottomEnd = 4.dp)
        }
        // 底色
        Box(
            modifier = Modifier
                .height(10.dp)
                .fillMaxWidth()
                .clip(shape)
                .background(
                    color = ColorFF9E741B,
                    shape = shape
                )
        )
        // 按鈕本體
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The button is declared before the overlay, so the glow paints on top of the gradient
            // and text.
            GoldGradientButton(
                modifier = Modifier.fillMaxWidth(),
                text = text,
                onClick = onClick,
                imagePainter = imagePainter,
                textColor = textColor,
            )
            // 外發光
            if (isNeedGlowOverlay) {
                // matchParentSize gives the overlay the size the inner box gets from the button,
                // so the glow covers the body without changing its measured size.
                GoldButtonWhiteGlowOverlay(
                    modifier = Modifier
                        .fillMaxWidth()
                        .matchParentSize()
                )
            }
        }
    }
}

@Composable
private fun GoldGradientButton(
    text: String,
    onClick: () -> Unit,
    imagePainter: Painter?,
    textColor: Color,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(size = 4.dp)

    // Modifier order matters here. The background and click area are applied before padding, so
    // they span the whole button, and the padding only insets the row. The gradient is lightest at
    // 50% and darker towards both edges.
    Box(
        modifier = modifier
            .background(
                brush = Brush.horizontalGradient(
                    *arrayOf(
                        0.0f to ColorFFD79F45,   // 0%
                        0.1f to ColorFFE5B45E,  // 10%
                        0.5f to ColorFFFFEBCB,  // 50%
                        0.8f to ColorFFE5B45E,  // 80%
                        1.0f to ColorFFF5CB79    // 100%
                    )
                ),
                shape = shape
            )
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp, horizontal = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The 8dp spacer is emitted whether or not an image is present. The row centres the spacer
        // and text together as one group.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 按鈕圖片
            if (imagePainter != null) {
                // A null contentDescription makes accessibility services treat the icon as
                // decorative.
                Image(
                    painter = imagePainter,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
            // 間距
            Spacer(modifier = Modifier.width(8.dp))
            // 按鈕文字
            Text(
                text = text,
                color = textColor,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em,
                maxLines = 1,
            )
        }
    }
}

@Composable
private fun GoldButtonWhiteGlowOverlay(modifier: Modifier = Modifier) {
    // The animated value runs linearly from 0 to 2 over 2000 ms and restarts. So 0 to 1 covers the
    // first 1000 ms, and 1 to 2 covers the next 1000 ms.
    val infiniteTransition = rememberInfiniteTransition(label = "goldButtonGlow")
    // 0~1 由左滑到右，1~2 不顯示
    val glowOffset by infiniteTransition.animateFloat(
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
        // 週期內 0~1 向右滑動，1~2 停頓不繪製
        val cycle = glowOffset
        // The animated value stays within 0 to 2, so the modulo only maps an exact 2 back to 0.
        val progress = cycle % 2.0f
        val width = size.width
        val height = size.height
        // Nothing is drawn in the 1 to 2 half of the cycle, which gives the pause. Nothing is
        // drawn on a zero-sized canvas either.
        if (progress <= 1.0f && size.width > 0f && size.height > 0f) {
            // The spot is a square as wide as the canvas is tall. Its left edge moves from 0 to
            // width minus height, so the square ends flush with the right edge. For example, with
            // width 300, height 40 and progress 0.5, x = 130 and the spot is centred at 150.
            val x = lerp(start = 0f, stop = width - height, fraction = progress)
            // The radial gradient is centred in the square and fades from 30% white to transparent
            // at the square's edge, so the lit area is a circle inside the square.
            val radius = height / 2
            // 白色光暈
            drawRect(
                brush = Brush.radialGradient(
                    colors = listOf(ColorFFFFFFFF.copy(alpha = 0.3f), Color.Transparent),
                    center = Offset(x = x + radius, y = radius),
                    radius = radius
                ),
                topLeft = Offset(x, 0f),
                size = Size(height, height),
            )
        }
    }
}

/**
 * The glow is turned on so the preview shows the overlay over the button.
 */
@Preview
@Composable
private fun SolidGoldGradientButtonViewPreview() {
    PublicFeatureTheme {
        SolidGoldGradientButtonView(
            text = "按鈕文字",
            onClick = {},
            isNeedGlowOverlay = true,
        )
    }
}
