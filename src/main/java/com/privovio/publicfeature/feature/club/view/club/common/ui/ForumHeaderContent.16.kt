/*
 * Lays out a row of action icons that overlap their neighbours, with the first icon drawn on top,
 * and provides previews. ForumActionIcons subcomposes the icon content and measures each piece
 * with the incoming constraints. It sums the widths minus the overlaps, takes the tallest height,
 * then places pieces right to left, so earlier icons are placed later and drawn over later ones.
 * Two previews render the icon row and ForumInformationContent in the public feature theme.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

// Measures the icons so that neighbours overlap by twice the spacing and places them from the last one back.
@Composable
fun ForumActionIcons(
    modifier: Modifier = Modifier,
    icons: List<Painter>,
    iconSize: Dp = 18.dp,
    colorFilter: ColorFilter? = null,
    spacing: Dp = 2.dp,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    shape: Shape = CircleShape,
) {
    // Subcomposition lets the icon content be measured inside this layout's own measure pass, and
    // each measurable it yields is measured with the unchanged parent constraints.
    SubcomposeLayout(modifier = modifier) { constraints: Constraints ->
        val iconPlaceableList = subcompose(Information.ICONS) {
            ForumActionIconsIconPlaceables(
                icons,
                iconSize,
                backgroundColor,
                shape,
                spacing,
                colorFilter
            )
        }.map { measurable ->
            measurable.measure(constraints)
        }
        // Twice the spacing, in pixels, is how far each icon overlaps the one before it.
        val spacingOverlapPx: Int = (spacing * 2).roundToPx()

        val heightSum: Int
        // Width is the sum of widths minus one overlap per adjacent pair: starting at one overlap
        // and subtracting one per icon cancels the first. For example, two 20px pieces with a 4px
        // overlap give 4 + 16 + 16 = 36. An empty list gives a 0 by 0 layout, and a single piece
        // gets exactly its own width.
        val widthSum: Int = if (iconPlaceableList.isEmpty()) {
            heightSum = 0
            0
        } else {
            var width = spacingOverlapPx
            var maxHeight = 0
            for (placeable in iconPlaceableList) {
                maxHeight = maxHeight.coerceAtLeast(placeable.height)
                width += placeable.width - spacingOverlapPx
            }
            heightSum = maxHeight
            width
        }

        // Clamped to zero because pieces narrower than the overlap could drive the width sum
        // negative.
        layout(widthSum.coerceAtLeast(0), heightSum.coerceAtLeast(0)) {
            var accumulation = widthSum
            // Walks from the last icon back to the first. Continuing the example, the last goes at
            // 36 - 20 = 16 and the first at 16 - 16 = 0, so they share 4px. Because the first icon
            // is placed last, it is drawn on top.
            iconPlaceableList.indices.reversed().forEach { index ->
                val placeable = iconPlaceableList[index]
                // The last icon takes its full width from the right edge, and every other steps
                // back by its width less the overlap.
                accumulation -= placeable.width - if (index == iconPlaceableList.lastIndex) {
                    0
                } else {
                    spacingOverlapPx
                }
                placeable.placeRelative(
                    x = accumulation,
                    y = 0
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFF000000)
private fun ForumActionIconsPreview() {
    PublicFeatureTheme(publicFeatureThemeType) {
        Column {
            // Renders five identical rows, each of two tinted 12dp icons.
            repeat(5) {
                ForumActionIcons(
                    icons = listOf(
                        painterResource(id = R.drawable.ic_public_feature_lock_lock),
                        painterResource(id = R.drawable.ic_member_club_share)
                    ),
                    colorFilter = ColorFilter.tint(PublicFeatureTheme.colorScheme.primary),
                    iconSize = 12.dp,
                    spacing = 2.dp
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFF000000)
private fun ForumInformationContentPreview() {
    PublicFeatureTheme(publicFeatureThemeType) {
        // Passes null subscription and club information, demo chat room data, and updating
        // disabled.
        ForumInformationContent(
            forumSubscription = null,
            clubForumInformation = null,
            chatRoomInformation = ChatRoomInformation.DemoChatRoomInformation,
            canUpdateForum = false,
            onUpdateForumInfo = {}
        )
    }
}
