/*
 * Defines three design-time previews of ForumBookmarkButtonV2 that vary the bookmarked flag and
 * the count, each passing a no-op click handler.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.interaction

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun ForumBookmarkButtonPreview() {
    ForumBookmarkButtonV2(
        isBookmark = false,
        bookmarkCount = 0,
        onClick = {}
    )
}

@Preview
@Composable
fun ForumBookmarkButtonExpandPreview() {
    ForumBookmarkButtonV2(
        isBookmark = true,
        bookmarkCount = 1,
        onClick = {}
    )
}

@Preview
@Composable
fun ForumBookmarkButton1KPreview() {
    // 1111 is the only count in these previews with four digits.
    ForumBookmarkButtonV2(
        isBookmark = false,
        bookmarkCount = 1111,
        onClick = {}
    )
}
