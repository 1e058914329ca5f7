/*
 * Draws a tappable bookmark control: an icon followed by a compact count, laid out in one row. The
 * bookmarked flag picks both the icon drawable and, through a private helper, a color from the
 * extension color scheme read from composition. That single color tints the icon and colors the
 * text, so the two always switch state together. Three previews render it inside the app theme
 * with different flag and count values.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.interaction

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
fun ForumBookmarkButtonV2(
    isBookmark: Boolean,
    bookmarkCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The click handler sits on the whole Row, so a tap on either the icon or the count fires
    // onClick.
    Row(
        modifier = modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One color value feeds both the icon tint and the text color, so they cannot drift apart
        // between states.
        val color = getBookmarkButtonColorV2(isBookmark)
        Image(
            ImageVector.vectorResource(
                id = if (isBookmark) {
                    R.drawable.public_feature_feature_forumv2_bookmark_selected_v2
                } else {
                    R.drawable.public_feature_feature_forumv2_bookmark_v2
                }
            ),
            modifier = Modifier.testTagWithResourceId("bookmark_icon_view"),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color)
        )
        Text(
            // A zero or negative count shows no text
            text = bookmarkCount.toCompactFormat().takeIf { bookmarkCount > 0 } ?: "",
            modifier = Modifier.testTagWithResourceId("bookmark_count_textView"),
            color = color,
            fontSize = 16.textDp
        )
    }
}

/**
 * Marked composable because it reads LocalExtensionColorScheme.current, so it can only be called
 * during composition.
 */
@Composable
private fun getBookmarkButtonColorV2(isBookmark: Boolean): Color {
    val colorScheme = LocalExtensionColorScheme.current

    return when {
        isBookmark -> {
            colorScheme.textAndIconTheme2
        }

        else -> {
            colorScheme.textAndIconTertiary
        }
    }
}

@Preview(name = "default")
@Composable
private fun ForumBookmarkButtonV2DefaultPreview() {
    // The theme wrapper supplies the composition locals that the color helper reads.
    PublicFeatureTheme {
        ForumBookmarkButtonV2(
            isBookmark = false,
            bookmarkCount = 100,
            onClick = {}
        )
    }
}

@Preview(name = "liked")
@Composable
private fun ForumBookmarkButtonV2LikedPreview() {
    PublicFeatureTheme {
        ForumBookmarkButtonV2(
            isBookmark = true,
            bookmarkCount = 100,
            onClick = {}
        )
    }
}

/**
 * Count 0 renders the icon with an empty label.
 */
@Preview(name = "other people liked")
@Composable
private fun ForumBookmarkButtonV2OtherPeopleLikedPreview() {
    PublicFeatureTheme {
        ForumBookmarkButtonV2(
            isBookmark = false,
            bookmarkCount = 0,
            onClick = {}
        )
    }
}
