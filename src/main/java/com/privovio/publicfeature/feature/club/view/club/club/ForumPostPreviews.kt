/*
 * Two design-time previews of ForumPost inside PublicFeatureTheme that are identical except for
 * hasAuth, so the two renderings can be compared side by side. Each supplies fixed sample values,
 * a loadImage that returns null and no-op callbacks. Each passes a title and a body text as the
 * post's content.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionTypography
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

// Moved out of ForumPost.kt: two previews over a LocalExtensionTypography that the first commit
// lacks; nothing calls them, and they stay out of the build.
@Preview
@Composable
private fun ForumPostPreview() {
    PublicFeatureTheme(publicFeatureThemeType) {
        // hasAuth = true is the only argument that differs from ForumPostNoAuthPreview. Everything
        // else is kept equal, so any difference between the two previews comes from that flag
        // alone.
        ForumPost(
            hasAuth = true,
            profileUrl = "",
            userName = "userName",
            createdTime = 0,
            editTime = 0,
            loadImage = { null },
            onMoreClick = {},
            onReactionSelect = {},
            onReactionCancel = {},
            onCommentClick = {},
            onShareClick = {}
        ) {
            // LocalExtensionTypography is read within the PublicFeatureTheme block, so title2 and
            // body3 resolve to whatever that block provides for the local.
            Text(
                text = "title",
                style = LocalExtensionTypography.current.title2
            )

            // An 8dp gap separates the title from the body text.
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = "text",
                style = LocalExtensionTypography.current.body3
            )
        }
    }
}

@Preview
@Composable
private fun ForumPostNoAuthPreview() {
    PublicFeatureTheme(publicFeatureThemeType) {
        // Same arguments and content as ForumPostPreview, but with hasAuth = false.
        ForumPost(
            hasAuth = false,
            profileUrl = "",
            userName = "userName",
            createdTime = 0,
            editTime = 0,
            loadImage = { null },
            onMoreClick = {},
            onReactionSelect = {},
            onReactionCancel = {},
            onCommentClick = {},
            onShareClick = {}
        ) {
            Text(
                text = "title",
                style = LocalExtensionTypography.current.title2
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = "text",
                style = LocalExtensionTypography.current.body3
            )
        }
    }
}
