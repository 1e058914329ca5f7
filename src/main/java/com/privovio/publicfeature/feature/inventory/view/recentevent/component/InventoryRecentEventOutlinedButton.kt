/*
 * Draws the compact outlined button used in the recent-event section. It is a fixed-height
 * clickable row with an optional tinted icon followed by one line of text, framed by a rounded 1dp
 * border. The caller supplies the content and border colors instead of the button reading them
 * from the theme. For example, the error content picks them from LocalExtensionColorScheme. The
 * preview shows two variants that differ only in content color.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * OutlinedButton 主體元件，提供共用的 outlined／secondary 按鈕樣式。
 *
 * @param text 按鈕文字
 * @param onClick 點擊事件
 * @param contentColor 圖示與文字顏色
 * @param borderColor 框線顏色
 * @param modifier 套用到 [Row] 的 Modifier
 * @param iconPainter 文字左側圖示的 [Painter]，若為 `null` 則不顯示圖示
 * @param backgroundColor 按鈕背景顏色，預設透明
 */
@Composable
fun InventoryRecentEventOutlinedButton(
    text: String,
    onClick: () -> Unit,
    contentColor: Color,
    borderColor: Color,
    modifier: Modifier = Modifier,
    iconPainter: Painter? = null,
    backgroundColor: Color = Color.Transparent
) {
    // The clip and the border use this same shape instance, so the fill, the click ripple and the
    // outline all share the 4dp corners.
    val shape = RoundedCornerShape(4.dp)
    // Modifier order matters here. Clip comes before background and clickable, so the fill and the
    // ripple stay inside the rounded corners. Padding comes last, so it sits inside the clickable
    // area and the whole 28dp box responds to taps. With 4dp of padding at the top and bottom,
    // 20dp of height is left for the 16dp icon and the text line.
    Row(
        modifier = modifier
            .height(28.dp)
            .clip(shape = shape)
            .background(color = backgroundColor)
            .border(width = 1.dp, color = borderColor, shape = shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 圖示：依 contentColor 染色顯示在文字左側
        iconPainter?.let {
            // A null contentDescription means accessibility services skip the icon, and the Text
            // provides the label. The tint recolors any painter to contentColor.
            Image(
                painter = it,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(color = contentColor)
            )
        }

        // A single line, with line height equal to the font size, keeps the label inside the fixed
        // 28dp height. Longer text is cut off instead of wrapping.
        Text(
            text = text,
            color = contentColor,
            fontSize = 14.textDp,
            lineHeight = 1.em,
            maxLines = 1
        )
    }
}

/**
 * Preview：以 ChipK 主題呈現 OutlinedButton
 */
@Composable
@Preview(backgroundColor = 0xff000000, showBackground = true)
private fun InventoryRecentEventOutlinedButtonPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // The colors are read inside the theme block because the scheme is only provided within
        // PublicFeatureTheme.
        val colors = LocalExtensionColorScheme.current
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            InventoryRecentEventOutlinedButton(
                text = "重試",
                onClick = {},
                contentColor = colors.textAndIconSecondary,
                borderColor = colors.borderSecondary
            )
            // This variant reuses the same border color with the pressed secondary content color,
            // so both states can be compared side by side.
            InventoryRecentEventOutlinedButton(
                text = "前往持有台股",
                onClick = {},
                contentColor = colors.textAndIconSecondaryPressed,
                borderColor = colors.borderSecondary
            )
        }
    }
}
