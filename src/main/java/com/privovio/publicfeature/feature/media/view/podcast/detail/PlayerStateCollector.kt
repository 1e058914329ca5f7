/*
 * Mirrors every player state emission into the view model's UI state as mediaState, with no
 * filtering, so the screen follows the player.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail

import com.privovio.publicfeature.feature.media.model.media.MediaState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PlayerStateCollector(
    private val viewModel: PodcastDetailViewModel
) : FlowCollector<MediaState> {
    override suspend fun emit(value: MediaState) {
        viewModel._uiState.update {
            it.copy(
                mediaState = value
            )
        }
    }
}
