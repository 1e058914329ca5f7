/*
 * Draws a small follow-status badge for forum search results and picks one of two private variants
 * from isFollowing. The caller's modifier goes to whichever variant is shown and comes first in
 * its chain, before the clip, the border or background, and the padding. So any size or outer
 * padding the caller sets sits outside the rounded shape. Two previews show each state inside the
 * theme.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF151515
import com.privovio.publicfeature.ui.foundation.theme.ColorFFAAAAAA
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

// 追蹤按鈕
@Composable
fun SearchForumFollowButton(
    isFollowing: Boolean,
    modifier: Modifier = Modifier
) {
    // Only one variant is composed at a time, so flipping isFollowing swaps the whole badge.
    if (isFollowing) {
        SearchForumHasFollowedButton(
            modifier = modifier
        )
    } else {
        SearchForumAddFollowButton(
            modifier = modifier
        )
    }
}

// 未追蹤
@Composable
private fun SearchForumAddFollowButton(
    modifier: Modifier = Modifier
) {
    // The border uses the same 4.dp shape as the clip, so the outline follows the rounded corners.
    // Padding comes last, so the 4dp by 1dp inset sits inside the border.
    val forumFollowButtonModifier = modifier
        .clip(RoundedCornerShape(4.dp))
        .border(
            width = 1.dp,
            color = ColorFFFF7800,
            shape = RoundedCornerShape(4.dp)
        )
        .padding(horizontal = 4.dp, vertical = 1.dp)
    // TopStart only matters when the caller's modifier makes the box larger than the label.
    Box(
        modifier = forumFollowButtonModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // A lineHeight of 1.2.em at 12.sp gives a 14.4sp line, the same as the followed label.
        Text(
            text = stringResource(id = R.string.public_feature_feature_search_forum_add_follow),
            color = ColorFFFF7800,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }
}

// 已追蹤
@Composable
private fun SearchForumHasFollowedButton(
    modifier: Modifier = Modifier
) {
    // The background comes after the clip, so the dark fill gets rounded corners. This state has
    // no border.
    val forumFollowButtonModifier = modifier
        .clip(RoundedCornerShape(4.dp))
        .background(ColorFF151515)
        .padding(horizontal = 4.dp, vertical = 1.dp)
    // spacedBy puts a 2dp gap between icon and label, and vertical centering lines the icon up
    // with the text.
    Row(
        modifier = forumFollowButtonModifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the check icon as decorative, so the label alone carries
        // the meaning.
        Image(
            painter = painterResource(id = R.drawable.public_feature_feature_search_forum_follow_checked),
            contentDescription = null
        )
        Text(
            text = stringResource(id = R.string.public_feature_feature_search_forum_has_followed),
            color = ColorFFAAAAAA,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }
}

/**
 * Wrapping each preview in the theme matches how the badge renders inside the app.
 */
@Preview
@Composable
private fun SearchForumFollowButtonIsFollowingPreview() {
    PublicFeatureTheme {
        SearchForumFollowButton(
            isFollowing = true
        )
    }
}

@Preview
@Composable
private fun SearchForumFollowButtonUnfollowPreview() {
    PublicFeatureTheme {
        SearchForumFollowButton(
            isFollowing = false
        )
    }
}
