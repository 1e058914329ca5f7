/*
 * Draws a hint bubble: a small upward-pointing triangle stacked above a rounded box that holds a
 * message and a close button. The triangle's horizontal position comes from the caller's offset
 * through a custom layout, or, when no offset is given, from end alignment with fixed padding.
 * After each global positioning the triangle's coordinates go to onArrowPositioned, so a caller
 * can line the bubble up with an anchor. Tapping the close circle calls onDismiss.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 手續費設定提示氣泡的內容。
 *
 * @param onDismiss 點關閉按鈕時呼叫。
 * @param arrowOffsetXFromStart 箭頭中心距離內容起點的 Dp 位移；為 null 時箭頭對齊內容尾端。
 * @param onArrowPositioned 回傳箭頭的 [LayoutCoordinates]。
 */
@Composable
fun InventoryEditFeeSettingsBubbleHintPopup(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    arrowOffsetXFromStart: Dp? = null,
    onArrowPositioned: (LayoutCoordinates) -> Unit = {}
) {
    // Read once here and captured by the draw lambda below, so the triangle and the box use the
    // same theme fill.
    val colorScheme = LocalExtensionColorScheme.current
    Column(modifier = modifier) {
        // A non-null offset takes the custom layout branch; null puts the triangle at the end
        // edge, 20.dp in from it.
        val arrowModifier = if (arrowOffsetXFromStart != null) {
            Modifier
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // The offset points at the triangle's center, so half its width is subtracted.
                    // At density 2 with a 40.dp offset: 80px minus 24px (half of 48px) gives
                    // arrowX 56, and the reported width is max(48, 104) = 104. A small offset such
                    // as 5.dp gives -14, which places the triangle partly left of the Column
                    // start.
                    val arrowX = arrowOffsetXFromStart.toPx().toInt() - placeable.width / 2
                    // Takes only the width the arrow reaches, so the offset is measured from the
                    // Column's start edge without widening the Column to the parent.
                    layout(
                        maxOf(placeable.width, arrowX + placeable.width).coerceAtMost(constraints.maxWidth),
                        placeable.height
                    ) {
                        // Only x moves; the triangle always sits at the top of its own slot.
                        placeable.place(arrowX, 0)
                    }
                }
        } else {
            // 箭頭置右
            Modifier
                .align(Alignment.End)
                .padding(start = 68.dp, end = 20.dp)
        }.size(24.dp, 14.dp)
            .onGloballyPositioned(onArrowPositioned)

        Box(
            modifier = arrowModifier.drawWithCache {
                // Rebuilt only when the cached draw size changes. The apex is at top center and
                // the base runs along the bottom edge, so the tip points up toward the anchor.
                val path = Path().apply {
                    moveTo(size.width / 2f, 0f)
                    lineTo(size.width, size.height)
                    lineTo(0f, size.height)
                    close()
                }
                onDrawBehind {
                    // Same color as the Row background, so the triangle and the box read as one
                    // shape.
                    drawPath(path, colorScheme.textAndIconTheme3)
                }
            }
        )

        Row(
            modifier = Modifier
                .background(
                    color = colorScheme.textAndIconTheme3,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "確認你的券商手續費，讓損益更精準🔥",
                color = colorScheme.textAndIconButtonActive,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.5.em
            )
            // requiredSize keeps the close target at 20.dp even if the Row passes tighter
            // constraints.
            Box(
                modifier = Modifier
                    .requiredSize(20.dp)
                    .background(
                        color = colorScheme.textAndIconButtonActive.copy(alpha = 0.18f),
                        shape = CircleShape
                    )
                    .clickable(onClick = onDismiss),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "關閉",
                    modifier = Modifier.size(12.dp),
                    tint = colorScheme.textAndIconButtonActive
                )
            }
        }
    }
}

@Preview
@Composable
private fun InventoryEditFeeSettingsBubbleHintPopupPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // Leaves the offset null, so the preview shows the end-aligned triangle.
        InventoryEditFeeSettingsBubbleHintPopup(onDismiss = {})
    }
}
