/*
 * Renders a 24dp like icon whose look follows the user's reaction. Any reaction other than NONE
 * draws that reaction's own painter with no tint. NONE draws the empty like drawable, tinted with
 * the theme's tertiary text and icon color. The previews wrap the button in PublicFeatureTheme for
 * NONE, LIKE, LAUGH and RICH.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.interaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.view.common.reaction.forumReactionPainterV2
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Like button that reflects current like/reaction state.
 * Shows the reaction icon for any reaction other than NONE,
 * and a tinted empty like icon for NONE.
 *
 * @param myReaction Current user reaction state
 * @param modifier Modifier to apply to the composable
 */
@Composable
fun ForumLikeWithReactionButtonV2(
    myReaction: ForumReactionTypeV2,
    modifier: Modifier = Modifier
) {
    // Both values are declared without initializers, and each when branch assigns both once.
    // Kotlin's definite-assignment check therefore rejects any new branch that leaves either one
    // unset.
    val painter: Painter
    val colorFilter: ColorFilter?

    when {
        myReaction != ForumReactionTypeV2.NONE -> {
            // User has an active reaction
            painter = forumReactionPainterV2(
                reactionType = myReaction
            )
            // With a null filter the reaction artwork keeps its own colors. A tint would recolor
            // every drawn pixel to a single color.
            colorFilter = null
        }
        else -> {
            // Show empty LIKE icon
            painter = painterResource(id = R.drawable.public_feature_feature_forumv2_like_v2)
            // LocalExtensionColorScheme.current is read from the nearest provider during
            // composition, so the tint follows the surrounding theme. The previews supply that
            // provider through PublicFeatureTheme.
            colorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconTertiary)
        }
    }

    // The caller's modifier comes first and size(24.dp) follows it. Caller padding therefore lies
    // outside the icon: the previews' 8dp padding around the 24dp icon gives a 40dp footprint.
    Image(
        painter = painter,
        modifier = modifier
            .size(24.dp)
            .testTagWithResourceId(testTag = "like_with_reaction_button"),
        contentDescription = "點讚",
        colorFilter = colorFilter
    )
}

/**
 * Shows the NONE case: the tinted empty like icon.
 */
@Preview(showBackground = true)
@Composable
private fun ForumLikeWithReactionButtonV2NonePreview() {
    PublicFeatureTheme {
        ForumLikeWithReactionButtonV2(
            myReaction = ForumReactionTypeV2.NONE,
            modifier = Modifier.padding(8.dp)
        )
    }
}

/**
 * This preview and the next two pass reactions other than NONE. Each goes through
 * forumReactionPainterV2 with no tint.
 */
@Preview(showBackground = true)
@Composable
private fun ForumLikeWithReactionButtonV2LikePreview() {
    PublicFeatureTheme {
        ForumLikeWithReactionButtonV2(
            myReaction = ForumReactionTypeV2.LIKE,
            modifier = Modifier.padding(8.dp)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumLikeWithReactionButtonV2LaughPreview() {
    PublicFeatureTheme {
        ForumLikeWithReactionButtonV2(
            myReaction = ForumReactionTypeV2.LAUGH,
            modifier = Modifier.padding(8.dp)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumLikeWithReactionButtonV2RichPreview() {
    PublicFeatureTheme {
        ForumLikeWithReactionButtonV2(
            myReaction = ForumReactionTypeV2.RICH,
            modifier = Modifier.padding(8.dp)
        )
    }
}
