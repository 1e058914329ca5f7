/*
 * Events the list sends out: a clicked video item, or a failure to load videos that carries its
 * error message.
 */
package com.privovio.publicfeature.feature.media.view.video.list.data

import com.privovio.publicfeature.feature.media.view.video.common.VideoItem

sealed class VideoListUiEvent {
    data class ClickVideo(val item: VideoItem) : VideoListUiEvent()

    data class LoadVideoError(val errorMessage: String): VideoListUiEvent()
}
