/*
 * Draws a horizontal row of icon-with-label actions standing on a rounded, pill-shaped background
 * strip. One Box stacks three layers in order: an invisible placeholder item that sets the height,
 * the background strip anchored at the bottom, and then the real items drawn on top. The strip is
 * shorter than an item, so the icons rise above it, and its height changes from unselectedHeight
 * to selectedHeight once any index is selected. ActionIconWithMessage draws each item, and
 * itemModifier lets callers attach a modifier for each index.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Action selector
 */
@Composable
fun ForumActionSelector(
    modifier: Modifier = Modifier,
    actionSelections: List<ActionSelection>,
    selectedIndex: Int? = null,
    backgroundColor: Color = LocalExtensionColorScheme.current.borderPrimary,
    unselectedHeight: Dp = 56.dp,
    selectedHeight: Dp = 50.dp,
    contentPadding: PaddingValues = PaddingValues(
        start = 8.dp,
        end = 8.dp,
        bottom = 8.dp,
    ),
    itemSpacing: Dp = 8.dp,
    iconContainerSize: Dp = 40.dp,
    itemWidth: Dp = 60.dp,
    iconSize: Dp = 34.dp,
    iconColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    itemPadding: PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
    labelColor: Color = LocalExtensionColorScheme.current.textAndIconTheme3,
    labelFontSize: Dp = 12.dp,
    iconMessageSpacing: Dp = 8.dp,
    itemModifier: @Composable (index: Int) -> Modifier = {
        Modifier
    }
) {
    // IntrinsicSize.Max makes the box as wide as its widest child, the row of items, so the
    // fillMaxWidth strip below matches the row instead of the incoming maximum width.
    Box(
        modifier = modifier.width(IntrinsicSize.Max),
        contentAlignment = Alignment.BottomStart
    ) {
        // With the defaults, no selection gives a 56.dp strip and any selection gives a 50.dp
        // strip.
        val collapseHeight = if (selectedIndex != null) selectedHeight else unselectedHeight
        // Dp.toSp divides by the font scale, so the label keeps the given dp size whatever the
        // user's font scaling. For example, at font scale 1.5, 12.dp becomes 8.sp, which renders
        // at 12dp.
        val labelTextHeight = with(LocalDensity.current) {
            labelFontSize.toSp()
        }
        // Invisible placeholder item that gives the box the height of one item
        Column(
            modifier = Modifier
                .padding(
                    bottom = contentPadding.calculateBottomPadding()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This item uses the same padding, sizes, spacing and selected = true as a selected
            // real item, so its measured height matches one. The icon and tint are transparent and
            // the text is empty, so nothing shows.
            ActionIconWithMessage(
                spacing = iconMessageSpacing,
                selected = true,
                padding = itemPadding,
                iconColor = Color.Transparent,
                text = "",
                textColor = labelColor,
                fontSize = labelTextHeight,
                width = itemWidth,
                painter = rememberVectorPainter(Icons.Default.Settings),
                iconSize = iconSize,
                containerSize = iconContainerSize,
                colorFilter = ColorFilter.tint(color = Color.Transparent)
            )
        }

        // The strip is declared before the Row so the items paint over it, and the box's
        // BottomStart alignment pins it to the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(collapseHeight)
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(100)
                )
        )
        // Bottom alignment lines items of different heights up along one baseline above the strip.
        // By default, contentPadding insets them 8.dp from the sides and bottom.
        Row(
            modifier = Modifier.padding(contentPadding),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            verticalAlignment = Alignment.Bottom
        ) {
            // Each ActionSelection is destructured into its label text and painter. The index
            // feeds both itemModifier and the selection check.
            actionSelections.forEachIndexed { index, (message, painter) ->
                val finalItemModifier = itemModifier(index)
                // selected is null when nothing is selected, and otherwise true only for the
                // matching index, so an item can tell "no selection" apart from "not this one".
                ActionIconWithMessage(
                    modifier = Modifier.then(finalItemModifier),
                    spacing = iconMessageSpacing,
                    selected = selectedIndex?.equals(index),
                    padding = itemPadding,
                    iconColor = iconColor,
                    text = message,
                    textColor = labelColor,
                    fontSize = labelTextHeight,
                    width = itemWidth,
                    painter = painter,
                    iconSize = iconSize,
                    containerSize = iconContainerSize
                )
            }
        }
    }
}
