/*
 * Fetches one podcast episode by id from the repository on the compute dispatcher and converts the
 * repository result into a domain PodcastEpisode wrapped in Response. A failed repository Result
 * passes through unchanged.
 */
package com.privovio.publicfeature.domain.usecase.podcast

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.podcast.PodcastRepository
import com.privovio.publicfeature.domain.usecase.podcast.data.PodcastEpisode
import com.privovio.publicfeature.domain.usecase.podcast.data.toPodcastEpisode
import kotlinx.coroutines.withContext

class GetPodcastEpisodeUseCase(
    private val podcastRepository: PodcastRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // mapCatching turns an exception thrown by toPodcastEpisode into a failed Result
            // instead of letting it escape invoke.
            podcastRepository.getEpisodeInfo(episodeId = request.episodeId)
                .mapCatching { repoResponse ->
                    Response(episode = repoResponse.toPodcastEpisode())
                }
        }
    }

    data class Request(
        val episodeId: Long
    )

    data class Response(
        val episode: PodcastEpisode
    )
}
