/*
 * Fetches a page of episodes for the requested track through the view model's episode use case and
 * returns its Result without changes.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail

import com.privovio.publicfeature.domain.usecase.podcast.GetPodcasterEpisodesUseCase
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiRequest

import kotlinx.coroutines.CoroutineScope

internal class EpisodesFetchTask(
    private val viewModel: PodcastDetailViewModel,
    private val fetchData: PodcastDetailUiRequest.FetchData,
) {
    suspend fun invoke(scope: CoroutineScope): Result<GetPodcasterEpisodesUseCase.Response> {
        // The track id comes from the FetchData this task was built with. The 20 and the two nulls
        // are fixed for every call.
        return viewModel.getPodcasterEpisodesUseCase(
            GetPodcasterEpisodesUseCase.Request(
                fetchData.trackId,
                20,
                null,
                null
            )
        )
    }
}
