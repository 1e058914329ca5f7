/*
 * Draws a fixed-width follow toggle whose look depends only on `isFollowing`: a filled background
 * with a check icon when following, and a 1dp outline with a plus icon when not. The caller owns
 * the state and passes it in, and taps go straight to `onClick`. The button never flips its own
 * state, so it redraws only when the caller passes a new `isFollowing`. Colors come from
 * `LocalExtensionColorScheme`, so the button has to be composed inside the app theme.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * This one shape is used by both `clip` and `border`, so the outline follows the same 4dp corners
 * as the clipped content.
 */
private val ButtonShape = RoundedCornerShape(4.dp)
private val ButtonWidth = 160.dp
private val IconSize = 16.dp

/**
 * Follow / following toggle button on other user page.
 */
@Composable
fun OtherUserFollowButton(
    isFollowing: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    // The tag names the action a tap performs, not the current state, so a following button is
    // tagged as the unfollow button.
    val testTag = if (isFollowing) {
        "other_user_page_unfollow_button"
    } else {
        "other_user_page_follow_button"
    }
    // Modifier order matters here: `clip` comes before `background`, so the fill gets rounded
    // corners. It also comes before `clickable`, so the ripple stays inside the shape. `padding`
    // comes after `clickable`, so the padded area is tappable too.
    Row(
        modifier = modifier
            .width(ButtonWidth)
            .clip(ButtonShape)
            .then(
                if (isFollowing) {
                    Modifier.background(colorScheme.surfaceTertiary)
                } else {
                    Modifier.border(
                        width = 1.dp,
                        color = colorScheme.textAndIconTheme1,
                        shape = ButtonShape
                    )
                }
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .testTagWithResourceId(testTag),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally)
    ) {
        // The icon and the text share one color, so they always switch together.
        val contentColor = if (isFollowing) {
            colorScheme.textAndIconTertiary
        } else {
            colorScheme.textAndIconTheme1
        }
        Icon(
            imageVector = if (isFollowing) Icons.Filled.Check else Icons.Filled.Add,
            contentDescription = null,
            modifier = Modifier.size(IconSize),
            tint = contentColor
        )
        Text(
            text = stringResource(
                if (isFollowing) {
                    R.string.public_feature_feature_common_following_list_followed
                } else {
                    R.string.public_feature_feature_common_following_list_follow
                }
            ),
            color = contentColor,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.4.em
        )
    }
}

/**
 * This preview shows the following state: filled background, check icon and tertiary text color.
 */
@Preview
@Composable
private fun OtherUserFollowButtonFollowingPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        OtherUserFollowButton(
            isFollowing = true,
            onClick = {}
        )
    }
}

/**
 * This preview shows the not-following state: outlined border and theme-colored content.
 */
@Preview
@Composable
private fun OtherUserFollowButtonNotFollowingPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        OtherUserFollowButton(
            isFollowing = false,
            onClick = {}
        )
    }
}
