/*
 * Renders PodcastChannelHeader in the Compose preview in two states that differ only in
 * isFollowed. This lets the followed and not-followed looks of the header be compared side by
 * side, with both click callbacks doing nothing.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "PodcastChannelHeader - Not Followed")
@Composable
private fun PodcastChannelHeaderPreviewNotFollowed() {
    PodcastChannelHeader(
        channelName = "Gooaye 股癌",
        iconUrl = "",
        isFollowed = false,
        onFollowClick = {},
        onChannelClick = {}
    )
}

@Preview(name = "PodcastChannelHeader - Followed")
@Composable
private fun PodcastChannelHeaderPreviewFollowed() {
    PodcastChannelHeader(
        channelName = "Gooaye 股癌",
        iconUrl = "",
        isFollowed = true,
        onFollowClick = {},
        onChannelClick = {}
    )
}
