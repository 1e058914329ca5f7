/*
 * Draws a forum reaction control: an icon for the user's current reaction next to the reaction
 * total, in one clickable row. A tap and a long press go to separate callbacks. The composable
 * keeps no reaction state, so the caller must pass new myReaction and reactionCount values to show
 * any change. The painter, color and content description all come from helpers keyed on the
 * reaction type, and the previews below render the button once for each of several reaction types
 * inside the app theme.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.extension.toCompactFormat

/**
 * 反應按鈕
 *
 * @param myReaction 使用者的反應
 * @param reactionCount 反應總數
 * @param onClick 點擊反應事件
 * @param onLongClick 長壓反應事件
 * @param modifier 客製樣式
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ForumReactionButtonV2(
    myReaction: ForumReactionTypeV2,
    reactionCount: Int,

    onClick: () -> Unit,
    onLongClick: () -> Unit,

    modifier: Modifier = Modifier,
) {
    // The painter is chosen from the reaction type alone, so every ForumReactionTypeV2 value, NONE
    // included, must map to a drawable there.
    val myReactionPainter = forumReactionPainterV2(reactionType = myReaction)
    // One color serves both the icon tint and the count text; the theme's tertiary text color is
    // handed over as the default, and the helper decides which types get it.
    val myReactionColor = getReactionColorV2(
        reactionType = myReaction,
        defaultColor = LocalExtensionColorScheme.current.textAndIconTertiary
    )

    // Remembered so the same interaction source survives recomposition and a press in progress is
    // not lost when the count changes.
    val interactionSource = remember { MutableInteractionSource() }
    // Uses whatever indication the surrounding theme provides, so the press feedback matches other
    // clickable elements.
    val indication = LocalIndication.current

    // Padding comes after combinedClickable, so the 10dp padding lies inside the touch area and
    // enlarges the target beyond the 24dp icon.
    val reactionModifier = modifier
        .combinedClickable(
            interactionSource = interactionSource,
            indication = indication,
            onClick = onClick,
            onLongClick = onLongClick,
        )
        .padding(10.dp)

    Row(
        modifier = reactionModifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The testTagWithResourceId tags give UI tests a stable handle on the icon and the count.
        Image(
            modifier = Modifier
                .size(24.dp)
                .testTagWithResourceId("reaction_icon_view"),
            painter = myReactionPainter,
            contentDescription = getReactionTextV2(myReaction),
            // 尚未反應時才以顏色著色圖示
            colorFilter = myReactionColor.takeIf { myReaction == ForumReactionTypeV2.NONE }?.let { color ->
                ColorFilter.tint(color = color)
            },
        )
        // A count of 0 or below becomes an empty string, so a post with no reactions shows only
        // the icon. Only positive counts reach toCompactFormat, as with 999 in the previews.
        // widthIn(min = 16.dp) keeps some width even when the text is empty.
        Text(
            modifier = Modifier
                .widthIn(min = 16.dp)
                .testTagWithResourceId("reaction_count_textView"),
            text = reactionCount
                .takeIf { it > 0 }
                ?.toCompactFormat()
                .orEmpty(),
            fontSize = 13.textDp,
            color = myReactionColor
        )
    }
}

@Preview(
    name = "None",
    showBackground = true,
)
@Composable
private fun ForumReactionButtonV2NonePreview() {
    // Each preview wraps the button in PublicFeatureTheme, because the default color is read from
    // LocalExtensionColorScheme.
    PublicFeatureTheme {
        // Zero count with NONE shows the tinted icon and an empty label.
        ForumReactionButtonV2(
            myReaction = ForumReactionTypeV2.NONE,
            reactionCount = 0,
            onClick = {},
            onLongClick = {},
        )
    }
}

@Preview(
    name = "Like",
    showBackground = true,
)
@Composable
private fun ForumReactionButtonV2LikePreview() {
    PublicFeatureTheme {
        // The reaction previews all use 999, so the icons can be compared at the same label width.
        ForumReactionButtonV2(
            myReaction = ForumReactionTypeV2.LIKE,
            reactionCount = 999,
            onClick = {},
            onLongClick = {},
        )
    }
}

@Preview(
    name = "Laugh",
    showBackground = true,
)
@Composable
private fun ForumReactionButtonV2LaughPreview() {
    PublicFeatureTheme {
        ForumReactionButtonV2(
            myReaction = ForumReactionTypeV2.LAUGH,
            reactionCount = 999,
            onClick = {},
            onLongClick = {},
        )
    }
}

@Preview(
    name = "Rich",
    showBackground = true,
)
@Composable
private fun ForumReactionButtonV2RichPreview() {
    PublicFeatureTheme {
        ForumReactionButtonV2(
            myReaction = ForumReactionTypeV2.RICH,
            reactionCount = 999,
            onClick = {},
            onLongClick = {},
        )
    }
}

@Preview(
    name = "Shock",
    showBackground = true,
)
@Composable
private fun ForumReactionButtonV2ShockPreview() {
    PublicFeatureTheme {
        ForumReactionButtonV2(
            myReaction = ForumReactionTypeV2.SHOCK,
            reactionCount = 999,
            onClick = {},
            onLongClick = {},
        )
    }
}

@Preview(
    name = "Sad",
    showBackground = true,
)
@Composable
private fun ForumReactionButtonV2SadPreview() {
    PublicFeatureTheme {
        ForumReactionButtonV2(
            myReaction = ForumReactionTypeV2.SAD,
            reactionCount = 999,
            onClick = {},
            onLongClick = {},
        )
    }
}

@Preview(
    name = "Doubt",
    showBackground = true,
)
@Composable
private fun ForumReactionButtonV2DoubtPreview() {
    PublicFeatureTheme {
        ForumReactionButtonV2(
            myReaction = ForumReactionTypeV2.DOUBT,
            reactionCount = 999,
            onClick = {},
            onLongClick = {},
        )
    }
}
