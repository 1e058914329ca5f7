/*
 * Previews ForumPostImageBrowserTopBarV2 on index 0 of five images, with back and delete callbacks
 * that do nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumPostImageBrowserTopBarV2Preview() {
    ForumPostImageBrowserTopBarV2(
        currentIndex = 0,
        maxSize = 5,
        onBackPress = {},
        onDeleteImage = {}
    )
}
