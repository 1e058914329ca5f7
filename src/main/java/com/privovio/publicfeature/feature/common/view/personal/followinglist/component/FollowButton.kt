/*
 * Draws a small rounded follow toggle that only shows the state it is given and passes taps to the
 * caller. FollowButton keeps no state of its own. The caller supplies isFollowing and onClick, and
 * every visual choice comes from that one flag: the test tag, fill or outline, icon, tint and
 * label. The caller must therefore update the flag after handling a click, or the button keeps its
 * old look. The two previews render each state under the ChipK theme.
 */
package com.privovio.publicfeature.feature.common.view.personal.followinglist.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

private val ButtonShape = RoundedCornerShape(4.dp)
private val IconSize = 14.dp

/**
 * 追蹤 / 取消追蹤按鈕
 *
 * - 未追蹤：textAndIconTheme1 外框（1dp）+ Add icon
 * - 已追蹤：surfaceSecondary 底色 + Check icon
 */
@Composable
fun FollowButton(
    isFollowing: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalExtensionColorScheme.current
    // The tag changes with the state, so a UI test can tell which action a tap will trigger from
    // the tag alone.
    val testTag = if (isFollowing) {
        "following_list_unfollow_button"
    } else {
        "following_list_follow_button"
    }
    // Clip comes first, so the background and the click ripple both stay inside the 4dp rounded
    // shape. The border reuses the same shape, so its outline follows the clipped edge. The Row
    // adds padding after clickable, so the padded area is part of the touch target.
    val clickableModifier = modifier
        .clip(ButtonShape)
        .then(
            if (isFollowing) {
                Modifier.background(colors.surfaceSecondary)
            } else {
                Modifier.border(1.dp, colors.textAndIconTheme1, ButtonShape)
            }
        )
        .clickable(
            onClick = onClick
        )
    Row(
        modifier = clickableModifier
            .padding(start = 4.dp, top = 4.dp, end = 6.dp, bottom = 4.dp)
            .testTagWithResourceId(testTag),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The description is null because the Text beside the icon already carries the label, so
        // accessibility services read it only once.
        Icon(
            imageVector = if (isFollowing) Icons.Filled.Check else Icons.Filled.Add,
            contentDescription = null,
            modifier = Modifier.size(IconSize),
            tint = if (isFollowing) {
                colors.textAndIconTertiary
            } else {
                colors.textAndIconTheme1
            }
        )
        // lineHeight in em scales with the font size, so a size of 12 gives a line height of 1.3 ×
        // 12 = 15.6 of the same unit.
        Text(
            text = stringResource(
                if (isFollowing) {
                    R.string.public_feature_feature_common_following_list_followed
                } else {
                    R.string.public_feature_feature_common_following_list_follow
                }
            ),
            color = if (isFollowing) {
                colors.textAndIconTertiary
            } else {
                colors.textAndIconTheme1
            },
            fontSize = 12.textDp,
            lineHeight = 1.3.em
        )
    }
}

/**
 * The preview passes an empty onClick, so tapping it neither changes the state nor does anything
 * else.
 */
@Preview
@Composable
private fun FollowButtonNotFollowingPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        FollowButton(
            isFollowing = false,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun FollowButtonFollowingPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        FollowButton(
            isFollowing = true,
            onClick = {}
        )
    }
}
