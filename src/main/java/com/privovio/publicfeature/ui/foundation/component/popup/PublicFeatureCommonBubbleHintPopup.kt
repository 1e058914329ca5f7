/*
 * Shows a hint bubble in a Compose popup: a rounded rectangle holding an optional title and a body
 * text, with a small filled triangle pointing out of its top or bottom edge. The public function
 * places the popup and forwards every styling argument to a private view. That view stacks the
 * triangle and the bubble in a Column, and trianglePosition decides their order and horizontal
 * side. The two triangle composables draw their shape as a cached path filled with the bubble's
 * background color. The previews render the view without a popup, inside the app theme.
 */
package com.privovio.publicfeature.ui.foundation.component.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.privovio.publicfeature.ui.foundation.component.popup.data.CommonBubbleHintTrianglePosition
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/** 預設三角形尺寸。 */
private val DefaultTriangleSize = DpSize(width = 18.dp, height = 16.dp)

/** 預設三角形邊界內距。 */
private val DefaultTrianglePadding = 16.dp

/** 預設泡泡圓角。 */
private val DefaultCornerRadius = 8.dp

/** 預設泡泡內容內距。 */
private val DefaultContentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)

/**
 * 共用泡泡提示 popup。
 *
 * 使用 Compose [Popup] 顯示一個圓角矩形泡泡，並可在上方或下方加入三角形箭頭。
 *
 * @param onDismissRequest popup 關閉請求回呼。
 * @param title 可選標題。空白內容的標題不會顯示。
 * @param content 主要說明文字。
 * @param modifier 應用於 popup 內容的修飾元。
 * @param backgroundColor 泡泡與箭頭背景色。
 * @param textColor 標題與內容文字顏色。
 * @param trianglePosition 箭頭繪製位置。
 * @param alignment popup 的對齊方式。
 * @param offset popup 相對於對應 alignment 的偏移。
 * @param properties 底層 Compose [Popup] 屬性。
 * @param cornerRadius 泡泡矩形圓角。
 * @param contentPadding 標題與內容周圍的文字內距。
 * @param triangleSize 三角形路徑的 bounding size。
 * @param trianglePadding 從泡泡邊緣到箭頭的水平內距。
 */
@Composable
fun PublicFeatureCommonBubbleHintPopup(
    onDismissRequest: () -> Unit,
    title: String,
    content: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalExtensionColorScheme.current.textAndIconTheme2,
    textColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    trianglePosition: CommonBubbleHintTrianglePosition =
        CommonBubbleHintTrianglePosition.TopStart,
    alignment: Alignment = Alignment.TopStart,
    offset: IntOffset = IntOffset.Zero,
    properties: PopupProperties = PopupProperties(),
    cornerRadius: Dp = DefaultCornerRadius,
    contentPadding: PaddingValues = DefaultContentPadding,
    triangleSize: DpSize = DefaultTriangleSize,
    trianglePadding: Dp = DefaultTrianglePadding
) {
    // Alignment, offset, dismissal and properties go only to Popup. The modifier is not applied
    // here; it is passed on to the view's outer Column inside the popup window.
    Popup(
        alignment = alignment,
        offset = offset,
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // The popup window holds nothing but this view, so the popup's size is the Column's
        // measured size.
        PublicFeatureCommonBubbleHintView(
            title = title,
            content = content,
            modifier = modifier,
            backgroundColor = backgroundColor,
            textColor = textColor,
            trianglePosition = trianglePosition,
            cornerRadius = cornerRadius,
            contentPadding = contentPadding,
            triangleSize = triangleSize,
            trianglePadding = trianglePadding
        )
    }
}

/**
 * 泡泡提示 view，由文字泡泡與三角形箭頭組成。
 *
 * @param title 標題。
 * @param content 內容。
 * @param modifier 作用在最外層 [Column] 元件上方。
 * @param backgroundColor 背景色。
 * @param textColor 文字顏色。
 * @param trianglePosition 三角形與泡泡相對位置。
 * @param cornerRadius 圓角半徑。
 * @param contentPadding 文字與泡泡邊界的間距。
 * @param triangleSize 指標三角形的尺寸。
 * @param trianglePadding 三角形與泡泡邊界的間距。
 */
@Composable
private fun PublicFeatureCommonBubbleHintView(
    title: String,
    content: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalExtensionColorScheme.current.textAndIconTheme2,
    textColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    trianglePosition: CommonBubbleHintTrianglePosition =
        CommonBubbleHintTrianglePosition.TopStart,
    cornerRadius: Dp = DefaultCornerRadius,
    contentPadding: PaddingValues = DefaultContentPadding,
    triangleSize: DpSize = DefaultTriangleSize,
    trianglePadding: Dp = DefaultTrianglePadding
) {
    // The Column is as wide as its widest child, normally the text bubble. Aligning the triangle
    // to End therefore pins it to the bubble's right edge, and the Column's default Start
    // alignment pins it to the left edge.
    Column(modifier = modifier) {
        // The order of the two children decides the side. A triangle placed before the bubble sits
        // above it, and one placed after sits below it.
        when (trianglePosition) {
            // The bubble comes first and the downward triangle follows under its right edge.
            CommonBubbleHintTrianglePosition.BottomEnd -> {
                PublicFeatureCommonBubbleHintContent(
                    title = title,
                    content = content,
                    backgroundColor = backgroundColor,
                    textColor = textColor,
                    cornerRadius = cornerRadius,
                    contentPadding = contentPadding
                )
                // padding comes before size, so the box takes triangleSize plus the end padding.
                // The triangle's own drawWithCache is chained after size, so it draws only in the
                // inner area. With the defaults, the 18dp-wide triangle spans from 34dp to 16dp
                // left of the bubble's right edge.
                PublicFeatureCommonBubbleHintBottomTriangle(
                    color = backgroundColor,
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(end = trianglePadding)
                        .size(triangleSize)
                )
            }

            // No align call is needed because the Column already places children at Start. The
            // start padding alone moves the triangle 16dp in from the left edge by default.
            CommonBubbleHintTrianglePosition.BottomStart -> {
                PublicFeatureCommonBubbleHintContent(
                    title = title,
                    content = content,
                    backgroundColor = backgroundColor,
                    textColor = textColor,
                    cornerRadius = cornerRadius,
                    contentPadding = contentPadding
                )
                PublicFeatureCommonBubbleHintBottomTriangle(
                    color = backgroundColor,
                    modifier = Modifier
                        .padding(start = trianglePadding)
                        .size(triangleSize)
                )
            }

            // The upward triangle is placed before the bubble, so its base meets the bubble's top
            // edge near the right corner.
            CommonBubbleHintTrianglePosition.TopEnd -> {
                PublicFeatureCommonBubbleHintTopTriangle(
                    color = backgroundColor,
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(end = trianglePadding)
                        .size(triangleSize)
                )
                PublicFeatureCommonBubbleHintContent(
                    title = title,
                    content = content,
                    backgroundColor = backgroundColor,
                    textColor = textColor,
                    cornerRadius = cornerRadius,
                    contentPadding = contentPadding
                )
            }

            // This is the default position, shared by the public function and the view. The
            // triangle sits 16dp from the bubble's left edge.
            CommonBubbleHintTrianglePosition.TopStart -> {
                PublicFeatureCommonBubbleHintTopTriangle(
                    color = backgroundColor,
                    modifier = Modifier
                        .padding(start = trianglePadding)
                        .size(triangleSize)
                )
                PublicFeatureCommonBubbleHintContent(
                    title = title,
                    content = content,
                    backgroundColor = backgroundColor,
                    textColor = textColor,
                    cornerRadius = cornerRadius,
                    contentPadding = contentPadding
                )
            }
        }
    }
}

/**
 * 繪製指向上方的箭頭三角形。
 *
 * @param color 三角形填滿色。
 * @param modifier 三角形 box 的修飾元。
 */
@Composable
private fun PublicFeatureCommonBubbleHintTopTriangle(
    color: Color,
    modifier: Modifier = Modifier
) {
    // The Box has no children, so its size comes only from the modifier the caller passes. Every
    // call in the view sets size(triangleSize).
    Box(
        modifier = modifier
            .drawWithCache {
                // The path is built in the cache block, so it is rebuilt when the draw size
                // changes rather than on every draw pass.
                val path = Path()
                // The apex sits at the top center and the base runs along the bottom edge. With
                // the default 18×16dp size, the apex is at (9, 0) and the base runs from (18, 16)
                // to (0, 16). The tip points up and the flat side meets the bubble below.
                path.moveTo(size.width / 2, 0f)
                path.lineTo(size.width, size.height)
                path.lineTo(0f, size.height)
                path.close()

                // The shape is filled with the bubble's background color, so the arrow and the
                // rectangle read as one shape.
                onDrawBehind {
                    drawPath(
                        path = path,
                        color = color
                    )
                }
            }
    )
}

/**
 * 繪製指向下方的箭頭三角形。
 *
 * @param color 三角形填滿色。
 * @param modifier 三角形 box 的修飾元。
 */
@Composable
private fun PublicFeatureCommonBubbleHintBottomTriangle(
    color: Color,
    modifier: Modifier = Modifier
) {
    // This mirrors the top triangle. Only the path's vertices differ.
    Box(
        modifier = modifier
            .drawWithCache {
                val path = Path()
                // The base runs along the top edge and the apex sits at the bottom center. With
                // the default size, the base runs from (18, 0) to (0, 0) and the apex is at (9,
                // 16), so the flat side meets the bubble above.
                path.moveTo(size.width, 0f)
                path.lineTo(size.width / 2, size.height)
                path.lineTo(0f, 0f)
                path.close()

                onDrawBehind {
                    drawPath(
                        path = path,
                        color = color
                    )
                }
            }
    )
}

/**
 * 繪製泡泡提示的圓角文字內容。
 *
 * @param title 可選標題。空白標題不佔位。
 * @param content 主要說明文字。
 * @param backgroundColor 圓角泡泡背景色。
 * @param textColor 標題與內容文字顏色。
 * @param modifier 作用在內容矩形上方。
 * @param cornerRadius 泡泡矩形圓角。
 * @param contentPadding 文字內距。
 */
@Composable
private fun PublicFeatureCommonBubbleHintContent(
    title: String,
    content: String,
    backgroundColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = DefaultCornerRadius,
    contentPadding: PaddingValues = DefaultContentPadding
) {
    // background is applied before padding, so the rounded color fills the whole padded area and
    // the text sits inside it. The modifier parameter is left at its default by every caller in
    // this file.
    Column(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(cornerRadius)
            )
            .padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // isNotBlank skips empty and whitespace-only titles. In that case only one child remains,
        // so the 4dp spacedBy gap is also not added.
        if (title.isNotBlank()) {
            Text(
                text = title,
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        // The content text is always emitted, even when empty, so the bubble always has at least
        // its padding plus one line of text.
        Text(
            text = content,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/** 泡泡提示 preview。 */
@PreviewLightDark
@Composable
private fun PublicFeatureCommonBubbleHintViewNoticePreview() {
    // The theme supplies LocalExtensionColorScheme, which the view's default background and text
    // colors read.
    PublicFeatureTheme {
        // trianglePosition is omitted here, so this falls back to TopStart and looks the same as
        // the next preview.
        PublicFeatureCommonBubbleHintView(
            title = "提示標題",
            content = "提示內容"
        )
    }
}

/** 三角形位於左上的泡泡提示 preview。 */
@PreviewLightDark
@Composable
private fun PublicFeatureCommonBubbleHintViewTopStartPreview() {
    // This renders the default layout with the position passed explicitly.
    PublicFeatureTheme {
        PublicFeatureCommonBubbleHintView(
            title = "提示標題",
            content = "提示內容",
            trianglePosition = CommonBubbleHintTrianglePosition.TopStart
        )
    }
}

/** 三角形位於右上的泡泡提示 preview。 */
@PreviewLightDark
@Composable
private fun PublicFeatureCommonBubbleHintViewTopEndPreview() {
    // This checks that align(End) places the upward triangle at the bubble's right edge.
    PublicFeatureTheme {
        PublicFeatureCommonBubbleHintView(
            title = "提示標題",
            content = "提示內容",
            trianglePosition = CommonBubbleHintTrianglePosition.TopEnd
        )
    }
}

/** 三角形位於左下的泡泡提示 preview。 */
@PreviewLightDark
@Composable
private fun PublicFeatureCommonBubbleHintViewBottomStartPreview() {
    // This checks the downward triangle below the bubble at the default start padding.
    PublicFeatureTheme {
        PublicFeatureCommonBubbleHintView(
            title = "提示標題",
            content = "提示內容",
            trianglePosition = CommonBubbleHintTrianglePosition.BottomStart
        )
    }
}

/** 三角形位於右下的泡泡提示 preview。 */
@PreviewLightDark
@Composable
private fun PublicFeatureCommonBubbleHintViewBottomEndPreview() {
    // This checks the case that combines the bubble-first order with End alignment.
    PublicFeatureTheme {
        PublicFeatureCommonBubbleHintView(
            title = "提示標題",
            content = "提示內容",
            trianglePosition = CommonBubbleHintTrianglePosition.BottomEnd
        )
    }
}
