/*
 * Copies the player's current media and its duration into the view model's UI state, ignoring null
 * values and repeats of the media already shown.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail

import com.privovio.publicfeature.feature.media.model.media.MediaModel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CurrentMediaCollector(
    private val viewModel: PodcastDetailViewModel
) : FlowCollector<MediaModel?> {
    override suspend fun emit(value: MediaModel?) {
        // Because of this id check, re-emitting the same episode leaves the whole state untouched.
        value?.takeIf {
            it.id != viewModel._uiState.value.currentMedia.id
        }
            ?.let {
                viewModel._uiState.update { state ->
                    state.copy(
                        currentMedia = it,
                        totalDuration = it.duration
                    )
                }
            }
    }
}
