/*
 * Offers to paste a YouTube URL found on the clipboard as a single tappable line of text that puts
 * the copied URL into a string resource. The tap is handed to the caller, which decides what
 * pasting does.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 貼上剪貼簿中複製的 YouTube 網址: one line showing the copied url; a tap calls onPasteClick.
 */
@Composable
fun ForumPostPasteCopiedYoutubeUrlViewV2(
    copiedUrl: String,
    onPasteClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The URL is passed as the resource's format argument. maxLines = 1 with Ellipsis cuts a long
    // URL short instead of wrapping it, and clickable sits before padding so the whole padded row
    // responds to taps.
    Text(
        text = stringResource(R.string.public_feature_feature_forum_paste_copied_youtube_url, copiedUrl),
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onPasteClick)
            .padding(horizontal = 12.dp, vertical = 10.dp)
            .testTagWithResourceId("paste_copied_youtube_url_view"),
        color = LocalExtensionColorScheme.current.textAndIconTheme1,
        fontSize = 14.textDp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
