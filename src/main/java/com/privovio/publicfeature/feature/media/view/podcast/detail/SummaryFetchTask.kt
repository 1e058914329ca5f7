/*
 * Loads the summary for the requested episode by building a request from the FetchData episode id
 * and calling the view model's summary use case, then returns its Result as is.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail

import com.privovio.publicfeature.domain.usecase.podcast.GetPodcastSummaryUseCase
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiRequest

import kotlinx.coroutines.CoroutineScope

internal class SummaryFetchTask(
    private val viewModel: PodcastDetailViewModel,
    private val fetchData: PodcastDetailUiRequest.FetchData,
) {
    suspend fun invoke(scope: CoroutineScope): Result<GetPodcastSummaryUseCase.Response> {
        val request = GetPodcastSummaryUseCase.Request(
            fetchData.episodeId
        )
        return viewModel.getPodcastSummaryUseCase(request)
    }
}
