/*
 * Draws a row of equally wide, tappable font-size choices inside a rounded container and
 * highlights the option equal to `selected`. The group keeps no selection state of its own. A tap
 * only calls `onSelect` with that option, so the highlight moves only when the caller passes back
 * a new `selected`. Each segment takes its label from the option's `labelResId` and its test tag
 * from `testTagSuffix`.
 */
package com.privovio.publicfeature.feature.common.view.fontsize.component

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize
import com.privovio.publicfeature.feature.common.view.fontsize.labelResId
import com.privovio.publicfeature.feature.common.view.fontsize.testTagSuffix
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 調整字體大小的分段按鈕群組元件。
 *
 * 使用 [LocalExtensionColorScheme] 取色，外層容器為 surfaceBackground1，
 * 選中項以 buttonPrimary 背景、textAndIconPrimary 文字；未選中項無背景、textAndIconTertiary 文字。
 */
@Composable
fun AppFontSizeSegmentedButtonGroup(
    options: List<AppFontSize>,
    selected: AppFontSize,
    onSelect: (AppFontSize) -> Unit,
    modifier: Modifier = Modifier
) {
    // Colors come from the composition local, so the group follows whatever theme wraps it; the
    // preview supplies one through `PublicFeatureTheme`.
    val extensionColorScheme = LocalExtensionColorScheme.current

    // Clipping before `background` rounds the fill. Padding placed after `background` insets the
    // segments 4dp inside that fill.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(SEGMENT_CORNER_RADIUS_DP.dp))
            .background(extensionColorScheme.surfaceBackground1)
            .padding(SEGMENT_CONTAINER_PADDING_DP.dp),
        horizontalArrangement = Arrangement.spacedBy(SEGMENT_GAP_DP.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Segments keep list order and are matched by equality. If `selected` is not in `options`,
        // no segment is highlighted. An empty list leaves only the padded container.
        options.forEach { option ->
            val isSelected = option == selected
            val containerBackground = if (isSelected) {
                extensionColorScheme.buttonPrimary
            } else {
                Color.Transparent
            }
            val textColor = if (isSelected) {
                extensionColorScheme.textAndIconPrimary
            } else {
                extensionColorScheme.textAndIconTertiary
            }
            // `weight(1f)` splits the width equally. For example, three options in a 300dp row get
            // (300 − 8 padding − 8 for two gaps) / 3 ≈ 94.7dp each. `clip` comes before
            // `background` and `clickable`, so both the fill and the press effect keep the rounded
            // corners. `padding` comes after `clickable`, so the padded area is tappable too.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(shape = RoundedCornerShape(SEGMENT_CORNER_RADIUS_DP.dp))
                    .background(containerBackground)
                    .clickable(
                        onClick = { onSelect(option) }
                    )
                    .padding(vertical = SEGMENT_VERTICAL_PADDING_DP.dp)
                    .testTagWithResourceId("app_font_size_setting_option_${option.testTagSuffix}"),
                contentAlignment = Alignment.Center
            ) {
                val resId = option.labelResId
                // `maxLines = 1` keeps each label on a single line within its share of the width.
                // Bold weight marks the selected option in addition to its color.
                Text(
                    text = stringResource(resId),
                    color = textColor,
                    fontSize = 16.textDp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 1.4.em,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * The corner radius below is shared by the container and each segment.
 */
private const val SEGMENT_CONTAINER_PADDING_DP = 4
private const val SEGMENT_GAP_DP = 4
private const val SEGMENT_VERTICAL_PADDING_DP = 8
private const val SEGMENT_CORNER_RADIUS_DP = 8

@Preview(name = "Light", showBackground = true)
@Preview(
    name = "Dark",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun AppFontSizeSegmentedButtonGroupPreview() {
    // Previews every entry with `Standard` selected, in both light and dark mode, under
    // `ThemeType.ChipK`.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        AppFontSizeSegmentedButtonGroup(
            options = AppFontSize.entries,
            selected = AppFontSize.Standard,
            onSelect = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}
