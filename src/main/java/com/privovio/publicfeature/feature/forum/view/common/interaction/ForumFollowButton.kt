/*
 * Draws the compact follow toggle for the forum. The public ForumFollowButton picks one of two
 * private variants based on isFollowing, and passes the same modifier and onClick to that variant.
 * The not-following variant is an orange outlined text label. The following variant is a dark
 * filled row with a check icon and grey text. Nothing here holds state, so the caller must update
 * isFollowing after onClick before the look changes.
 */
package com.privovio.publicfeature.feature.forum.view.common.interaction

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF151515
import com.privovio.publicfeature.ui.foundation.theme.ColorFFAAAAAA
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 顯示 追蹤 or 取消追蹤 按鈕視圖
 *
 * @param isFollowing 是否追蹤
 */
@Composable
fun ForumFollowButton(
    isFollowing: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both branches get the same onClick, so the caller must decide from its own state whether a
    // tap means follow or unfollow.
    if (isFollowing) {
        ForumHasFollowedButton(
            modifier = modifier,
            onClick = onClick
        )
    } else {
        ForumAddFollowButton(
            modifier = modifier,
            onClick = onClick
        )
    }
}

@Composable
private fun ForumAddFollowButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One colour is shared by the border and the text so the outline and label always match.
    val color = ColorFFFF7800
    // Clip comes before clickable so the press ripple keeps the rounded corners. Padding comes
    // after clickable, so the padded area is also tappable.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .border(
                width = 1.dp,
                color = color,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable { onClick() }
            .padding(horizontal = 4.dp, vertical = 1.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Each state's label has its own test tag, so UI tests can tell which state is showing.
        Text(
            modifier = Modifier.testTagWithResourceId("add_follow_button_textView"),
            text = stringResource(id = R.string.public_feature_feature_forum_add_follow),
            color = color,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
private fun ForumHasFollowedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This variant has no border and uses a solid fill instead.
    val fillColor = ColorFF151515
    val textColor = ColorFFAAAAAA
    // Icon and text sit 2.dp apart and are centred vertically on each other.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(
                color = fillColor
            )
            .clickable { onClick() }
            .padding(horizontal = 4.dp, vertical = 1.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the check icon as decorative, so accessibility services
        // rely on the label beside it.
        Image(
            painter = painterResource(id = R.drawable.public_feature_feature_forum_follow_checked),
            contentDescription = null
        )

        Text(
            modifier = Modifier.testTagWithResourceId("has_followed_button_textView"),
            text = stringResource(id = R.string.public_feature_feature_forum_has_followed),
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Renders the not-following state inside the app theme.
 */
@Preview
@Composable
private fun ForumFollowButtonUnfollowPreview() {
    PublicFeatureTheme {
        ForumFollowButton(
            isFollowing = false,
            onClick = { }
        )
    }
}

/**
 * Renders the following state inside the app theme.
 */
@Preview
@Composable
private fun ForumFollowButtonIsFollowingPreview() {
    PublicFeatureTheme {
        ForumFollowButton(
            isFollowing = true,
            onClick = { }
        )
    }
}
