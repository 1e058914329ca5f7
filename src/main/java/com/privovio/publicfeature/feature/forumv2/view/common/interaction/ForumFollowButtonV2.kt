/*
 * Draws a compact forum follow button and picks one of two private looks from the isFollowing
 * flag. The public composable only dispatches: both looks take the same onClick and modifier, so
 * the caller holds the follow state and must flip it in the callback. Both looks read colours from
 * LocalExtensionColorScheme, and the two previews wrap them in PublicFeatureTheme to supply it.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.interaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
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

import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumFollowButtonV2(isFollowing: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Tapping either look only invokes onClick, and the button changes only when the caller passes
    // a new isFollowing value.
    if (isFollowing) {
        ForumHasFollowedButtonV2(onClick = onClick, modifier = modifier)
    } else {
        ForumAddFollowButtonV2(onClick = onClick, modifier = modifier)
    }
}

@Composable
private fun ForumAddFollowButtonV2(onClick: () -> Unit, modifier: Modifier = Modifier) {
    val scheme = LocalExtensionColorScheme.current

    // The not-followed look is an outlined chip. clip comes before clickable so the press ripple
    // stays inside the rounded corners. padding comes last, so it is inner spacing that still
    // counts as tappable area.
    Box(
        modifier = modifier
            .heightIn(min = 24.dp)
            .clip(RoundedCornerShape(4.dp))
            .border(
                width = 1.dp,
                color = scheme.textAndIconTheme1,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable(onClick = onClick)
            .padding(start = 4.dp, end = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text uses the same theme colour as the border, so the outline and label always
        // match.
        Text(
            modifier = Modifier.testTagWithResourceId("add_follow_button_textView"),
            text = stringResource(R.string.public_feature_feature_forumv2_add_follow),
            color = scheme.textAndIconTheme1,
            fontSize = 12.textDp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
private fun ForumHasFollowedButtonV2(onClick: () -> Unit, modifier: Modifier = Modifier) {
    val scheme = LocalExtensionColorScheme.current

    // The followed look swaps the border for a filled secondary background and adds a check icon
    // 4dp before the text. It keeps the same minimum height, corner radius and padding.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        modifier = modifier
            .heightIn(min = 24.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(color = scheme.surfaceSecondary)
            .clickable(onClick = onClick)
            .padding(start = 4.dp, end = 6.dp)
    ) {
        Image(
            painter = painterResource(id = R.drawable.public_feature_feature_forumv2_follow_checked),
            contentDescription = null
        )
        Text(
            modifier = Modifier.testTagWithResourceId("has_followed_button_textView"),
            text = stringResource(R.string.public_feature_feature_forumv2_has_followed),
            color = scheme.textAndIconTertiary,
            fontSize = 12.textDp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
@Preview
private fun ForumFollowButtonV2IsFollowingPreview() {
    PublicFeatureTheme {
        // Each preview renders one state with a no-op click.
        ForumFollowButtonV2(
            isFollowing = true,
            onClick = {}
        )
    }
}

@Composable
@Preview
private fun ForumFollowButtonV2UnfollowPreview() {
    PublicFeatureTheme {
        ForumFollowButtonV2(
            isFollowing = false,
            onClick = {}
        )
    }
}
