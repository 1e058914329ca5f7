/*
 * Copies each emitted list of play speeds into the view model's UI state, replacing the whole
 * list.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail

import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PlaySpeedListCollector(
    private val viewModel: PodcastDetailViewModel
) : FlowCollector<List<MediaPlaySpeed>> {
    override suspend fun emit(value: List<MediaPlaySpeed>) {
        // Only playSpeedList changes, so playSpeed keeps its value even if the new list lacks it.
        viewModel._uiState.update {
            it.copy(
                playSpeedList = value
            )
        }
    }
}
