package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.util

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD79F45
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE5B45E
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF5CB79
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFEBCB

/**
 * VIP 持倉建議 金色漸層
 *
 * 顏色順序（左 → 右）：
 * 1. Dark Gold  #D79F45
 * 2. Soft Beige #FFEBCB
 * 3. Soft Gold  #E5B45E
 * 4. Light Beige/Gold #F5CB79
 *
 * 用法：
 * ```
 * modifier = Modifier.vipGoldGradientBackground()
 * modifier = Modifier.vipGoldGradientBorder(width = 1.5.dp, shape = RoundedCornerShape(4.dp))
 * style = MaterialTheme.typography.xxx.vipGoldTextStyle()
 * ```
 */

private val vipGoldColors: List<Color> = listOf(
    ColorFFD79F45, // Dark Gold
    ColorFFFFEBCB, // Soft Beige
    ColorFFE5B45E, // Soft Gold
    ColorFFF5CB79  // Light Beige/Gold
)

/**
 * 金色水平漸層 Brush
 * 方向：左 → 右
 */
private val vipGoldBrush: Brush = Brush.linearGradient(
    colors = vipGoldColors,
    start = Offset.Zero,
    end = Offset(300f, 0f)
)


/**
 * 填滿金色漸層背景
 */
fun Modifier.vipGoldGradientBackground(): Modifier = this.background(brush = vipGoldBrush)

/**
 * 金色漸層線框
 *
 * @param width 線框粗細，預設 1.dp
 * @param shape 線框形狀，預設 RoundedCornerShape(4.dp)
 */
fun Modifier.vipGoldGradientBorder(
    width: Dp = 1.dp,
    shape: Shape = RoundedCornerShape(4.dp)
): Modifier = this.border(width = width, brush = vipGoldBrush, shape = shape)

/**
 * 金色漸層文字
 *
 * 使用 TextStyle.brush 實作，不需要 AnnotatedString
 *
 * ```
 * Text(
 *     text = "大盤走勢",
 *     style = MaterialTheme.typography.xxx.vipGoldTextStyle()
 * )
 * ```
 */
fun TextStyle.vipGoldTextStyle(): TextStyle = this.copy(
    brush = vipGoldBrush
)
