/*
 * Events for the channel view, carrying either a clicked item or a load error message.
 */
package com.privovio.publicfeature.feature.media.view.video.channel.data

sealed class VideoChannelUiEvent {
    data class ClickVideo(
        val item: VideoChannelItem
    ): VideoChannelUiEvent()

    data class LoadVideoError(
        val errorMessage: String
    ) : VideoChannelUiEvent()
}
