/*
 * Draws a tappable comment control: a theme-tinted icon followed by the comment count, placed in
 * one row so the whole row takes taps. The two previews show the theme-wrapped control with no
 * comments and with a four-digit count.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.interaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.extension.toCompactFormat

@Composable
fun ForumCommentButtonV2(
    /** å²è¨€æ•¸ */
    commentCount: Int,
    /** é»æ“Šäº‹ä»¶ */
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clickable is chained after the caller's modifier, so any padding the caller passes sits
    // outside the touch area, while size limits still bound it.
    Row(
        modifier = modifier
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and the text read the same tertiary colour from the local extension scheme, so
        // both follow the active theme together.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_forumv2_comment_v2),
            contentDescription = null,
            modifier = Modifier.testTagWithResourceId("comment_icon_view"),
            colorFilter = ColorFilter.tint(color = LocalExtensionColorScheme.current.textAndIconTertiary)
        )
        // The takeIf test needs a value above zero, so negative counts also get the empty string;
        // for example, -3 shows only the icon.
        Text(
            // No count is shown when there are no comments
            text = commentCount.takeIf { it > 0 }?.let { it.toCompactFormat() } ?: "",
            modifier = Modifier.testTagWithResourceId("comment_count_textView"),
            fontSize = 16.textDp,
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
        )
    }
}

@Preview
@Composable
private fun ForumCommentButtonV2DefaultPreview() {
    PublicFeatureTheme {
        // A count of zero takes the empty-text branch, so this preview shows the icon alone.
        ForumCommentButtonV2(
            commentCount = 0,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun ForumCommentButtonV2WithCommentsPreview() {
    PublicFeatureTheme {
        // A count of 1234 passes the takeIf test, so this preview shows the toCompactFormat
        // output.
        ForumCommentButtonV2(
            commentCount = 1234,
            onClick = {}
        )
    }
}
