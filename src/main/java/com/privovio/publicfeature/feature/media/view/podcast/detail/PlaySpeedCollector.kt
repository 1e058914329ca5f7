/*
 * Writes each emitted play speed into the view model's UI state, replacing the previous one with
 * no filtering.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail

import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PlaySpeedCollector(
    private val viewModel: PodcastDetailViewModel
) : FlowCollector<MediaPlaySpeed> {
    override suspend fun emit(value: MediaPlaySpeed) {
        // update retries the copy atomically, so other collectors' fields are not lost.
        viewModel._uiState.update {
            it.copy(
                playSpeed = value
            )
        }
    }
}
