/*
 * Draws a post's leading reaction types as small circular icons, either as an overlapping stack
 * with each icon in a ring of borderColor or as a plain evenly spaced row. Both composables take
 * at most maxCount types from getTopReactionTypesV2 and emit nothing when none come back.
 * Otherwise they size a Box to fit and shift each Image right by step times its index. The private
 * previews render sample maps under PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 顯示最多 [maxCount] 個反應，帶 [borderColor] 邊框的交錯圖示列。
 */
@Composable
fun ForumReactionIconsV2(
    reactions: Map<ForumReactionTypeV2, Int>,
    modifier: Modifier = Modifier,
    maxCount: Int = 3,
    iconSize: Dp = 18.dp,
    borderColor: Color = Color.White,
    borderWidth: Dp = 3.dp
) {
    val topTypes = getTopReactionTypesV2(
        reactions = reactions,
        maxCount = maxCount
    )
    // An empty result means no Box is laid out, so the caller's modifier takes no space.
    if (topTypes.isEmpty()) return

    // The border is drawn as padding around the icon, so each circle grows by borderWidth on both
    // sides; defaults give 18 + 3*2 = 24dp.
    val itemSize = iconSize + borderWidth * 2
    val overlap = 3.dp
    // Neighbours start less than one circle apart, so each ring covers part of the next: defaults
    // give 24 - 3 - 3 = 18dp between starts, a 6dp overlap.
    val step = itemSize - borderWidth - overlap

    // Width is the last icon's offset plus one full circle, so three icons give 18*2 + 24 = 60dp.
    Box(modifier = modifier.size(width = step * (topTypes.size - 1).coerceAtLeast(0) + itemSize, height = itemSize)) {
        // zIndex counts down from topTypes.size, so the first type is drawn above the rest. The
        // outer clip and background paint the ring, and padding then insets by borderWidth so the
        // inner white circle sits behind the painter.
        topTypes.forEachIndexed { index, type ->
            Image(
                painter = forumReactionPainterV2(reactionType = type),
                contentDescription = getReactionTextV2(reactionType = type),
                modifier = Modifier
                    .size(itemSize)
                    .offset(x = step * index)
                    .zIndex((topTypes.size - index).toFloat())
                    .clip(CircleShape)
                    .background(color = borderColor, shape = CircleShape)
                    .padding(borderWidth)
                    .clip(CircleShape)
                    .background(color = Color.White, shape = CircleShape)
            )
        }
    }
}

/**
 * 不帶邊框、等間距排列的反應圖示列，間距由 [spacing] 控制。
 * 反應數量最多由 [maxCount] 決定。
 */
@Composable
fun ForumReactionIconsRowV2(
    reactions: Map<ForumReactionTypeV2, Int>,
    modifier: Modifier = Modifier,
    maxCount: Int = 3,
    iconSize: Dp = 18.dp,
    spacing: Dp = 2.dp
) {
    val topTypes = getTopReactionTypesV2(
        reactions = reactions,
        maxCount = maxCount
    )
    if (topTypes.isEmpty()) return

    // Each icon starts one icon plus one gap after the previous one, with no overlap; defaults
    // give 18 + 2 = 20dp.
    val step = iconSize + spacing

    // Width counts the icons plus only the gaps between them, so three icons give 18*3 + 2*2 =
    // 58dp, ending exactly at the last offset 40 + 18.
    Box(
        modifier = modifier.size(
            width = iconSize * topTypes.size + spacing * (topTypes.size - 1).coerceAtLeast(0),
            height = iconSize
        )
    ) {
        topTypes.forEachIndexed { index, type ->
            Image(
                painter = forumReactionPainterV2(reactionType = type),
                contentDescription = getReactionTextV2(reactionType = type),
                modifier = Modifier
                    .size(iconSize)
                    .offset(x = step * index)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumReactionIconsV2SinglePreview() {
    PublicFeatureTheme {
        ForumReactionIconsV2(
            reactions = mapOf(ForumReactionTypeV2.LIKE to 5)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumReactionIconsV2TwoPreview() {
    PublicFeatureTheme {
        ForumReactionIconsV2(
            reactions = mapOf(
                ForumReactionTypeV2.LIKE to 10,
                ForumReactionTypeV2.RICH to 3
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumReactionIconsV2ThreePreview() {
    PublicFeatureTheme {
        ForumReactionIconsV2(
            reactions = mapOf(
                ForumReactionTypeV2.LIKE to 10,
                ForumReactionTypeV2.RICH to 5,
                ForumReactionTypeV2.SHOCK to 3,
                ForumReactionTypeV2.DOUBT to 1
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumReactionIconsV2AllTypesPreview() {
    PublicFeatureTheme {
        // Six types are passed with the default maxCount of 3, so only the types
        // getTopReactionTypesV2 selects are drawn; SHOCK and LAUGH tie at 80.
        ForumReactionIconsV2(
            reactions = mapOf(
                ForumReactionTypeV2.LIKE to 200,
                ForumReactionTypeV2.RICH to 150,
                ForumReactionTypeV2.SHOCK to 80,
                ForumReactionTypeV2.DOUBT to 30,
                ForumReactionTypeV2.LAUGH to 80,
                ForumReactionTypeV2.SAD to 10
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumReactionIconsV2EmptyPreview() {
    PublicFeatureTheme {
        // An empty map hits the early return, so this preview shows only the background.
        ForumReactionIconsV2(
            reactions = emptyMap()
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumReactionIconsRowV2Preview() {
    PublicFeatureTheme {
        ForumReactionIconsRowV2(
            reactions = mapOf(
                ForumReactionTypeV2.LIKE to 200,
                ForumReactionTypeV2.RICH to 150,
                ForumReactionTypeV2.SHOCK to 80
            ),
            maxCount = 3,
            spacing = 2.dp
        )
    }
}
