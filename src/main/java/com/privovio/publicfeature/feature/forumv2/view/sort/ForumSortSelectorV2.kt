/*
 * Renders a horizontal row of sort-option labels, one per entry in options, and highlights the
 * entry equal to selectedOption with its own colors and medium weight. Tapping a label passes that
 * option to onSelectOption. The component keeps no selection state itself, so the caller must pass
 * a new selectedOption for the highlight to move. Three previews draw it in light and dark themes
 * with different selections and option counts.
 */
package com.privovio.publicfeature.feature.forumv2.view.sort

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.forumv2.model.sort.ForumSortOptionV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 貼文排序切換 UI v2。
 *
 * @param options 排序選項
 * @param selectedOption 目前選中的選項
 * @param onSelectOption 點擊回呼
 * @param modifier Modifier
 */
@Composable
internal fun ForumSortSelectorV2(
    options: List<ForumSortOptionV2>,
    selectedOption: ForumSortOptionV2,
    onSelectOption: (ForumSortOptionV2) -> Unit,
    modifier: Modifier = Modifier
) {
    // Colors come from the extension scheme in the composition local, so the component must be
    // composed inside a theme that provides it, as the previews do with PublicFeatureTheme.
    val extensionColorScheme: ExtensionColorScheme = LocalExtensionColorScheme.current
    // Clipping to a 4dp rounded shape rounds only the outer corners of the first and last label
    // backgrounds. The 1dp spacing leaves gaps between labels where whatever lies behind the row
    // shows through.
    Row(
        modifier = modifier.clip(shape = RoundedCornerShape(4.dp)),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selection is decided by equality. If selectedOption is not in options, no label is
        // highlighted, and an empty list draws an empty row.
        options.forEach { option ->
            val isSelected = option == selectedOption
            val backgroundColor = if (isSelected) {
                extensionColorScheme.buttonTertiary
            } else {
                extensionColorScheme.surfacePrimary
            }
            val textColor = if (isSelected) {
                extensionColorScheme.textAndIconPrimary
            } else {
                extensionColorScheme.textAndIconTertiary
            }
            // Only weight and colors change on selection, so label sizes stay the same whichever
            // option is chosen.
            val fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal
            // Background is applied before padding, so the colored and tappable area includes the
            // 8dp by 4dp padding. Line height is 14 × 1.4 = 19.6sp. The click lambda is remembered
            // with onSelectOption and option as keys, so it is rebuilt only when either changes.
            Text(
                text = stringResource(id = option.textResId),
                modifier = Modifier
                    .background(backgroundColor)
                    .clickable(
                        interactionSource = remember {
                            // The interaction source is remembered per label so it survives
                            // recomposition. With indication set to null, no ripple is drawn on
                            // press.
                            MutableInteractionSource()
                        },
                        indication = null,
                        onClick = remember(onSelectOption, option) {
                            { onSelectOption(option) }
                        }
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = textColor,
                fontSize = 14.textDp,
                fontWeight = fontWeight,
                letterSpacing = 0.4.sp,
                lineHeight = (14 * 1.4).sp
            )
        }
    }
}

/**
 * Preview with Recommend selected, in both light and dark themes.
 */
@PreviewLightDark
@Composable
private fun ForumSortSelectorV2Preview() {
    PublicFeatureTheme {
        ForumSortSelectorV2(
            options = listOf(ForumSortOptionV2.Latest, ForumSortOptionV2.Recommend),
            selectedOption = ForumSortOptionV2.Recommend,
            onSelectOption = {}
        )
    }
}

/**
 * Same two options with Latest selected.
 */
@PreviewLightDark
@Composable
private fun ForumSortSelectorV2LatestSelectedPreview() {
    PublicFeatureTheme {
        ForumSortSelectorV2(
            options = listOf(ForumSortOptionV2.Latest, ForumSortOptionV2.Recommend),
            selectedOption = ForumSortOptionV2.Latest,
            onSelectOption = {}
        )
    }
}

/**
 * A single-option list, so the row shows just one label.
 */
@PreviewLightDark
@Composable
private fun ForumSortSelectorV2WithoutRecommendPreview() {
    PublicFeatureTheme {
        ForumSortSelectorV2(
            options = listOf(ForumSortOptionV2.Latest),
            selectedOption = ForumSortOptionV2.Latest,
            onSelectOption = {}
        )
    }
}
