package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Selectable reaction types for V2 forum.
 */
val selectableReactionTypes = listOf(
    ForumReactionTypeV2.DOUBT,
    ForumReactionTypeV2.SAD,
    ForumReactionTypeV2.SHOCK,
    ForumReactionTypeV2.RICH,
    ForumReactionTypeV2.LAUGH,
    ForumReactionTypeV2.LIKE
)

/**
 * Forum reaction selector that displays available reaction icons with optional selection state.
 *
 * When [selectedIndex] is null, the component acts as a selector with fixed icon size.
 * When [selectedIndex] is provided, the component displays the selected state with larger icon size.
 *
 * @param onReactionSelected Callback when a reaction icon is selected
 * @param modifier The modifier to apply to this layout
 * @param selectedIndex The index of the currently selected icon, or null for selection mode
 * @param backgroundColor The background color of the selector
 * @param iconSize The size of each icon when displaying in selection mode
 * @param selectedIconSize The size of the selected icon when in selected state
 * @param unselectedIconSize The size of unselected icons when in selected state
 * @param iconSpacing The spacing between icons
 * @param rowHeight The height of the background row
 * @param selectedRowHeight The height of the background row when in selected state
 * @param contentPadding The padding around all content (icons and text bubble)
 * @param iconGestureModifier Optional modifier provider for each icon, used for gesture detection.
 *   If provided, onClick will be null for that icon.
 */
@Composable
fun ForumReactionSelectorV2(
    onReactionSelected: (ForumReactionTypeV2) -> Unit,
    modifier: Modifier = Modifier,
    selectedIndex: Int? = null,
    backgroundColor: Color = LocalExtensionColorScheme.current.borderPrimary,
    iconSize: Dp = 40.dp,
    selectedIconSize: Dp = 56.dp,
    unselectedIconSize: Dp = 34.dp,
    iconSpacing: Dp = 8.dp,
    rowHeight: Dp = 56.dp,
    selectedRowHeight: Dp = 50.dp,
    contentPadding: PaddingValues = PaddingValues(
        start = 8.dp,
        top = 0.dp,
        end = 8.dp,
        bottom = 8.dp
    ),
    iconGestureModifier: (@Composable (iconIndex: Int) -> Modifier)? = null
) {
    // Width is the intrinsic max of the children, so the background box's fillMaxWidth takes the
    // Row's width instead of growing the selector. BottomStart pins the background, icons and
    // spacer to the same bottom edge.
    Box(
        modifier = modifier
            .width(IntrinsicSize.Max),
        contentAlignment = Alignment.BottomStart
    ) {
        // Spacer column to make Box occupy space for text bubble
        Column(
            modifier = Modifier.padding(bottom = contentPadding.calculateBottomPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Invisible selected icon to establish width and height for the text bubble space
            ReactionIconWithLabelV2(
                reactionType = ForumReactionTypeV2.LIKE,
                isSelected = true,
                selectedIconSize = selectedIconSize,
                message = "",
                messageBackgroundColor = Color.Transparent,
                messageColor = Color.Transparent,
                colorFilter = ColorFilter.tint(Color.Transparent)
            )
        }

        // Row with background and icons
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (selectedIndex != null) selectedRowHeight else rowHeight)
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(100)
                )
        )

        // Drawn after the background so the icons paint on top of it. Bottom alignment makes
        // larger icons grow upward rather than shifting the row down.
        Row(
            modifier = Modifier
                .padding(contentPadding),
            horizontalArrangement = Arrangement.spacedBy(iconSpacing),
            verticalAlignment = Alignment.Bottom
        ) {
            // Indices follow the order of selectableReactionTypes, so selectedIndex 5 is LIKE. An
            // index outside 0..5 matches no icon: every icon then gets isSelected false and the
            // unselected size, and no bubble is shown.
            selectableReactionTypes.forEachIndexed { index, reactionType ->
                val isSelected = selectedIndex?.let { it == index }
                // The caller builds a gesture modifier per icon, keyed by the same index passed in
                // selectedIndex.
                val modifier = iconGestureModifier?.invoke(index) ?: Modifier
                // When a gesture modifier is supplied, no clickable is added, so taps reach only
                // the caller's modifier. The remembered lambda is rebuilt only when the callback
                // or reaction type changes, which keeps the onClick argument stable across
                // recompositions.
                val onClick = if (iconGestureModifier == null) {
                    // Only pass onClick if gesture handling is not used
                    remember(onReactionSelected, reactionType) {
                        { onReactionSelected(reactionType) }
                    }
                } else {
                    null
                }
                ReactionIconWithLabelV2(
                    reactionType = reactionType,
                    isSelected = isSelected,
                    selectedIconSize = selectedIconSize,
                    unselectedIconSize = unselectedIconSize,
                    iconSize = iconSize,
                    modifier = modifier,
                    onClick = onClick
                )
            }
        }
    }
}

/**
 * A single reaction icon with label for V2 forum reactions.
 *
 * When selected, displays larger icon with text bubble.
 * When in selection mode, displays standard size icon.
 *
 * @param reactionType The reaction type
 * @param isSelected Whether this reaction is selected
 * @param selectedIconSize The size when selected
 * @param unselectedIconSize The size when unselected (in selected state)
 * @param iconSize The size when in selection mode
 * @param modifier Optional modifier
 * @param onClick Optional click callback
 * @param messageBackgroundColor The background color of the text bubble
 * @param message Optional custom message text
 * @param messageColor The color of the text
 * @param colorFilter Optional color filter for visual feedback
 */
@Composable
private fun ReactionIconWithLabelV2(
    reactionType: ForumReactionTypeV2,
    isSelected: Boolean?,
    selectedIconSize: Dp,
    unselectedIconSize: Dp = 34.dp,
    iconSize: Dp = 40.dp,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    messageBackgroundColor: Color = LocalExtensionColorScheme.current.surfaceInverse,
    message: String? = null,
    messageColor: Color = LocalExtensionColorScheme.current.textAndIconInverse,
    colorFilter: ColorFilter? = null
) {
    // The interaction source is remembered only while onClick is non-null. If onClick switches
    // between null and non-null, the source is dropped and a new one is created.
    val clickModifier = onClick?.let {
        val interactionSource = remember {
            MutableInteractionSource()
        }
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = LocalIndication.current,
            onClick = it
        )
    } ?: Modifier

    Column(
        modifier = modifier.then(clickModifier),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // isSelected has three states. Null means selection mode and uses iconSize. False means
        // another icon is selected and uses unselectedIconSize. True shows the bubble with
        // selectedIconSize.
        if (isSelected == true) {
            // Selected state: show text bubble and larger icon
            Box(
                modifier = Modifier
                    .background(
                        color = messageBackgroundColor,
                        shape = CircleShape
                    )
                    .padding(
                        horizontal = 8.dp,
                        vertical = 4.dp
                    ),
                contentAlignment = Alignment.Center
            ) {
                // When a message is supplied, it replaces the reaction text in the bubble. The
                // content description below always uses the reaction text.
                Text(
                    text = message ?: getReactionTextV2(reactionType),
                    color = messageColor,
                    fontSize = 12.textDp
                )
            }
            // The color filter tints only the icon. The bubble keeps its own colors, so the spacer
            // must also pass transparent message colors.
            Image(
                painter = forumReactionPainterV2(reactionType),
                contentDescription = getReactionTextV2(reactionType),
                modifier = Modifier.size(selectedIconSize),
                colorFilter = colorFilter
            )
        } else {
            // Unselected state: show standard size icon
            val currentIconSize = if (isSelected != null) unselectedIconSize else iconSize
            Image(
                painter = forumReactionPainterV2(reactionType),
                contentDescription = getReactionTextV2(reactionType),
                modifier = Modifier.size(currentIconSize),
                colorFilter = colorFilter
            )
        }
    }
}

@Preview
@Composable
private fun ForumReactionSelectorV2Preview() {
    PublicFeatureTheme {
        ForumReactionSelectorV2(
            onReactionSelected = { },
            modifier = Modifier.padding(8.dp)
        )
    }
}

@Preview
@Composable
private fun ForumReactionSelectorV2SelectedPreview() {
    PublicFeatureTheme {
        // Index 5 is the last entry of selectableReactionTypes.
        ForumReactionSelectorV2(
            selectedIndex = 5, // LIKE
            onReactionSelected = { },
            modifier = Modifier.padding(8.dp)
        )
    }
}

@Preview
@Composable
private fun ForumReactionSelectorV2LaughSelectedPreview() {
    PublicFeatureTheme {
        ForumReactionSelectorV2(
            selectedIndex = 4, // LAUGH
            onReactionSelected = { },
            modifier = Modifier.padding(8.dp)
        )
    }
}

@Preview
@Composable
private fun ForumReactionSelectorV2DoubtSelectedPreview() {
    PublicFeatureTheme {
        ForumReactionSelectorV2(
            selectedIndex = 0, // DOUBT
            onReactionSelected = { },
            modifier = Modifier.padding(8.dp)
        )
    }
}
