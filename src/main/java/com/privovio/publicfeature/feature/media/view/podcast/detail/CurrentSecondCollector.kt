/*
 * Passes playback position updates into the view model's UI state, but only for the media
 * currently shown.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail

import com.privovio.publicfeature.feature.media.model.media.MediaCurrentSecond

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CurrentSecondCollector(
    private val viewModel: PodcastDetailViewModel
) : FlowCollector<MediaCurrentSecond> {
    override suspend fun emit(value: MediaCurrentSecond) {
        val currentMedia = viewModel._uiState.value.currentMedia
        // The emitted id is compared with contentUrl, not id. An empty current id drops every
        // update.
        val isSameMedia = currentMedia.id.isNotEmpty() && value.id == currentMedia.contentUrl
        if (!isSameMedia) {
            return
        }

        viewModel._uiState.update {
            it.copy(
                currentSeconds = value.second
            )
        }
    }
}
