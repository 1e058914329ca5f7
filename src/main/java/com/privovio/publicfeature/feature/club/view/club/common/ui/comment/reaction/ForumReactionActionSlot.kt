/*
 * Shows one forum reaction as an action slot: the reaction type decides the icon painter, whether
 * it is tinted, the action value and the text color, and all of them are passed to
 * ForumActionSlot. NONE uses a bundled like drawable, while every other type gets its painter from
 * forumReactionPainter. A light and dark preview stacks one slot per reaction type under the
 * feature theme.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.forumReactionPainter
import com.privovio.publicfeature.feature.club.view.club.common.funandext.getUserActionBy
import com.privovio.publicfeature.feature.club.view.club.common.funandext.getUserActionColorBy
import com.privovio.publicfeature.feature.club.view.club.common.ui.ForumActionSlot
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * contentColor defaults to the theme's secondary text-and-icon color, read from
 * LocalExtensionColorScheme at composition, and iconWidth becomes the slot's size.
 */
@Composable
fun ForumReactionActionSlot(
    modifier: Modifier = Modifier,
    reactionType: ForumReactionType,
    iconWidth: Dp = 24.dp,
    contentColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary
) {
    // Without a reaction the default like icon is shown and tinted with the content color
    val painter = when (reactionType) {
        ForumReactionType.NONE -> painterResource(id = R.drawable.public_feature_feature_club_ic_forum_action_like)
        else -> forumReactionPainter(reactionType)
    }

    ForumActionSlot(
        modifier = modifier,
        painter = painter,
        size = iconWidth,
        colorFilter = when (reactionType) {
            // Other reaction icons get a null filter so their own drawn colors are not overwritten
            // by the tint.
            ForumReactionType.NONE -> ColorFilter.tint(contentColor)
            else -> null
        },
        action = getUserActionBy(reactionType),
        textColor = getUserActionColorBy(reactionType, contentColor)
    )
}

@PreviewLightDark
@Composable
private fun ForumReactionActionSlotPreview() {
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        Column {
            // Iterating entries, NONE included, renders every reaction type once.
            ForumReactionType.entries.forEach { reactionType ->
                ForumReactionActionSlot(reactionType = reactionType)
            }
        }
    }
}
