/*
 * Requests the channel view sends upward: a clicked item, or asking for more videos.
 */
package com.privovio.publicfeature.feature.media.view.video.channel.data

sealed class VideoChannelUiRequest {
    data class ClickVideo(
        val item: VideoChannelItem
    ) : VideoChannelUiRequest()

    data object LoadMore : VideoChannelUiRequest()
}
