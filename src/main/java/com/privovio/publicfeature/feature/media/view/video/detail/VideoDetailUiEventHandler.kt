/*
 * Passes each VideoDetailUiEvent unchanged to onUiEvent. Since onUiEvent is not a suspend
 * function, the call runs straight through.
 */
package com.privovio.publicfeature.feature.media.view.video.detail

import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailUiEvent

private suspend fun handleVideoDetailUiEvent(
    event: VideoDetailUiEvent,
    onUiEvent: (VideoDetailUiEvent) -> Unit
) {
    onUiEvent(event)
}
