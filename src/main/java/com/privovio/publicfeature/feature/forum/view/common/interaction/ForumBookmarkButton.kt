/*
 * Renders a tappable bookmark control, an icon followed by a count in one row, with both tinted by
 * a single color chosen from the bookmarked state. The caller owns the state and the click
 * handler, and the button only reflects isBookmark and bookmarkCount and forwards taps. The
 * previews cover three cases: not bookmarked with zero, bookmarked with one, and not bookmarked
 * with ten.
 */
package com.privovio.publicfeature.feature.forum.view.common.interaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.widthIn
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
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFBDBDBD
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516

/**
 * 收藏Icon
 */
@Composable
fun ForumBookmarkButton(
    isBookmark: Boolean,
    bookmarkCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clickable modifier sits on the whole row, so a tap on the icon or on the count calls
    // onClick.
    Row(
        modifier = modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(space = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The color is computed once and shared by the icon tint and the text, so the two always
        // match.
        val bookmarkButtonColor = getBookmarkButtonColor(isBookmark = isBookmark)
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_forum_bookmark),
            contentDescription = null,
            modifier = Modifier.testTagWithResourceId("bookmark_icon_view"),
            colorFilter = ColorFilter.tint(bookmarkButtonColor)
        )
        // Counts of zero or less show an empty string, so 0 gives "" while 10 gives "10".
        val text = if (bookmarkCount > 0) bookmarkCount.toString() else ""
        // The 16dp minimum width keeps the count's slot from collapsing when its text is empty.
        Text(
            modifier = Modifier
                .widthIn(min = 16.dp)
                .testTagWithResourceId("bookmark_count_textView"),
            text = text,
            fontSize = 13.sp,
            color = bookmarkButtonColor,
        )
    }
}

/**
 * This maps the boolean directly to a color and reads no other state.
 */
@Composable
private fun getBookmarkButtonColor(isBookmark: Boolean): Color {
    return if (isBookmark) {
        ColorFFF9A516
    } else {
        ColorFFBDBDBD
    }
}

@Composable
@Preview
private fun ForumBookmarkButtonDefaultPreview() {
    PublicFeatureTheme {
        ForumBookmarkButton(
            isBookmark = false,
            bookmarkCount = 0,
            onClick = {}
        )
    }
}

@Composable
@Preview
private fun ForumBookmarkButtonLikedPreview() {
    PublicFeatureTheme {
        ForumBookmarkButton(
            isBookmark = true,
            bookmarkCount = 1,
            onClick = {}
        )
    }
}

@Composable
@Preview
private fun ForumBookmarkButtonOtherPeopleLikedPreview() {
    PublicFeatureTheme {
        // The count still shows when the user has not bookmarked the item.
        ForumBookmarkButton(
            isBookmark = false,
            bookmarkCount = 10,
            onClick = {}
        )
    }
}
