/*
 * Modifiers for tables whose horizontally scrollable part is split in two:
 * tableHorizontalScrollViewport handles the drag gesture on a ScrollState, while
 * tableHorizontalScrollContent moves its content by that same state with its own gestures turned
 * off, so both must be given one shared ScrollState. Because the content ignores gestures, it
 * scrolls only when the viewport drives the state. The other two modifiers paint gradient shadows
 * on top of content that has already been drawn.
 */
package com.privovio.publicfeature.ui.foundation.extension

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 給表格header或其他element用的modifier，在可水平滑動的部分會有陰影
 */
fun Modifier.tableShadowDivider(startColor: Color = Color.Black, startX: Dp = 0.dp) =
    drawWithContent {
        // Content is drawn first so the gradient lands on top of it, not underneath.
        drawContent()
        val canvas = drawContext.canvas
        // The band runs from startXPx to startXPx plus 4dp. For example, at density 2 with startX
        // of 10.dp, it covers 20px to 28px.
        val startXPx = startX.toPx()
        val width = 4.dp.toPx()
        // The rect fills the full height and fades horizontally from startColor at its left edge
        // to transparent at its right edge.
        drawRect(
            brush = Brush.horizontalGradient(
                listOf(startColor, Color.Transparent),
                startX = startXPx,
                endX = startXPx + width
            ),
            topLeft = Offset(startXPx, 0F),
            size = size.copy(width = width)
        )
    }

/**可以横向滑动的列表范围
 * @param scrollState 外部状态
 * @param enabled 是否啟用滾動
 */
@Composable
@ReadOnlyComposable
fun Modifier.tableHorizontalScrollViewport(
    scrollState: ScrollState,
    enabled: Boolean = true,
) = scrollable(
    scrollState,
    orientation = Orientation.Horizontal,
    enabled = enabled,
    reverseDirection = ScrollableDefaults.reverseDirection(
        LocalLayoutDirection.current,
        Orientation.Horizontal,
        false
    )
)

/**可以横向滑动的列表内容，手势由[tableHorizontalScrollViewport]处理
 * @param scrollState 外部状态
 */
fun Modifier.tableHorizontalScrollContent(
    scrollState: ScrollState
) = horizontalScroll(scrollState, null, enabled = false)

/**
 * 給表格本人用的modifier，在頂部offsetHeight的高度內進行陰影繪製
 */
fun Modifier.containerTopShadow(
    endColor: Color = Color.Black,
    offsetHeight: Float = 10F
): Modifier {
    return drawWithContent {
        // Content is drawn before the shadow so that the shadow covers it.
        drawContent()
        val canvas = drawContext.canvas
        // offsetHeight is in pixels, not dp. The gradient runs from transparent at the top to
        // endColor at offsetHeight, so with the default of 10 the band darkens over the top 10px.
        val brush = Brush.verticalGradient(
            listOf(
                Color.Transparent,
                endColor
            ),
            startY = 0F,
            endY = offsetHeight
        )
        // The rect spans the full width and is offsetHeight tall, starting at the top edge.
        drawRect(
            brush = brush,
            topLeft = Offset(0F, 0F),
            size = size.copy(height = offsetHeight)
        )
    }
}
