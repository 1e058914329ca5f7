/*
 * Records a play of one episode by calling the repository on the compute dispatcher. It returns
 * the repository's Result unchanged, with no mapping or catching added here, so callers see the
 * repository's own success or failure.
 */
package com.privovio.publicfeature.domain.usecase.podcast

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.podcast.PodcastRepository

import kotlinx.coroutines.withContext

class RecordPodcastPlayUseCase(
    private val podcastRepository: PodcastRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            podcastRepository.recordPlay(request.episodeId)
        }

    data class Request(val episodeId: Long)
}
