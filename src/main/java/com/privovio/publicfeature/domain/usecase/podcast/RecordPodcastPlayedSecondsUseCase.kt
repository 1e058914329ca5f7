/*
 * Records how long a podcast episode was played. invoke sends the Request's episode id and seconds
 * to the repository on the compute dispatcher and returns the repository's Result.
 */
package com.privovio.publicfeature.domain.usecase.podcast

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.podcast.PodcastRepository
import kotlinx.coroutines.withContext

/**
 * [UseCase] record podcast play time.
 */
internal class RecordPodcastPlayedSecondsUseCase(
    private val podcastRepository: PodcastRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * withContext returns the repository call's value as this Result unchanged, and the seconds
     * are passed through without any checks here.
     */
    suspend operator fun invoke(request: Request): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            podcastRepository.recordPlayedSeconds(
                episodeId = request.episodeId,
                seconds = request.seconds
            )
        }

    data class Request(
        val episodeId: Long,
        val seconds: Long
    )
}
