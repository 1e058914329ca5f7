/*
 * Draws a tooltip bubble: a small filled triangle arrow pointing up, above a rounded panel that
 * holds a fixed two-line message and a circular close button. The arrow is placed in one of two
 * ways. A custom layout can put it at a horizontal offset the caller supplies, or it can be
 * centred in the column and pushed right. After each layout pass, the arrow's coordinates go to
 * onArrowPositioned so the caller can line the bubble up with an anchor. The composable holds no
 * state and leaves dismissal to onDismiss.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.popup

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
 * 手續費功能教學泡泡 Popup
 *
 * @param onDismiss 關閉按鈕點擊事件
 * @param arrowOffsetXFromStart 箭頭中心距泡泡左邊的 dp 距離；null 時箭頭水平置中並向右偏移 58dp
 * @param onArrowPositioned 箭頭 layout 完成後的回呼，回傳箭頭 [LayoutCoordinates] 供外部計算對位
 * @param modifier Modifier
 */
@Composable
fun InventoryIncomeStatementFeeFeatureBubbleHintPopup(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    arrowOffsetXFromStart: Dp? = null,
    onArrowPositioned: (LayoutCoordinates) -> Unit = {}
) {
    // The arrow and the panel are both drawn in textAndIconTheme3, so they read as one shape.
    val extensionColorScheme = LocalExtensionColorScheme.current
    Column(modifier = modifier) {
        Box(
            modifier = Modifier
                .then(
                    if (arrowOffsetXFromStart != null) {
                        // This runs before size(), so it measures the 24x14 arrow and reports the
                        // full maxWidth as its own width. It then places the arrow so its centre
                        // sits at the offset.
                        Modifier.layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints)
                            // Example at density 2: an offset of 40dp is 80px and the arrow is
                            // 48px wide, so xPx = 80 - 24 = 56. An offset smaller than half the
                            // arrow width gives a negative x.
                            val xPx = arrowOffsetXFromStart.toPx().toInt() - placeable.width / 2
                            layout(constraints.maxWidth, placeable.height) {
                                placeable.place(xPx, 0)
                            }
                        }
                    } else {
                        // The padding is applied before size(), so an 82dp box (58 + 24) is
                        // centred and the arrow fills its right 24dp. The arrow's centre therefore
                        // lands 29dp right of the column centre.
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(start = 58.dp)
                    }
                )
                .size(width = 24.dp, height = 14.dp)
                .onGloballyPositioned(onGloballyPositioned = { coordinates ->
                    onArrowPositioned(coordinates)
                })
                .drawWithCache {
                    // The triangle has its apex at top-centre and its base along the bottom edge,
                    // so it points up toward the anchor. Building it inside drawWithCache reuses
                    // the path until the size changes.
                    val path = Path().apply {
                        moveTo(size.width / 2, 0f)
                        lineTo(size.width, size.height)
                        lineTo(0f, size.height)
                        close()
                    }
                    // The Box has no children, so drawing behind it is all that shows.
                    onDrawBehind {
                        drawPath(
                            path = path,
                            color = extensionColorScheme.textAndIconTheme3
                        )
                    }
                }
        )
        // The 12dp inner padding and the rounded corners form the visible body of the bubble,
        // directly under the arrow.
        Row(
            modifier = Modifier
                .background(
                    color = extensionColorScheme.textAndIconTheme3,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(all = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The line height is 1.5 times the font size. The embedded newline forces the message
            // onto two lines.
            Text(
                text = "確認你的券商手續費，讓損益更精準🔥\n損益將幫你扣除手續費&證交稅！",
                color = extensionColorScheme.textAndIconButtonActive,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.5.em
            )
            // requiredSize keeps the close button at 20dp even when the Row's constraints would
            // shrink it beside long text. Because clickable follows the background, the whole
            // circle is the tap target.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .requiredSize(size = 20.dp)
                    .background(
                        color = extensionColorScheme.textAndIconButtonActive.copy(alpha = 0.18f),
                        shape = CircleShape
                    )
                    .clickable(onClick = onDismiss)
            ) {
                // The 12dp icon is centred inside the 20dp circle by the Box's contentAlignment.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "關閉",
                    modifier = Modifier.size(12.dp),
                    tint = extensionColorScheme.textAndIconButtonActive
                )
            }
        }
    }
}

/**
 * The preview uses the default, centred-and-shifted arrow and a no-op dismiss under the ChipK
 * theme.
 */
@Preview
@Composable
private fun InventoryIncomeStatementFeeFeatureBubbleHintPopupPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        InventoryIncomeStatementFeeFeatureBubbleHintPopup(onDismiss = {})
    }
}
