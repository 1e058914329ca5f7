/*
 * Fetches a podcaster's episodes from the repository on the compute dispatcher and wraps the
 * converted Podcaster in a Response. A repository failure passes through unchanged, and an
 * exception thrown by toPodcaster is caught by mapCatching and returned as a failure.
 */
package com.privovio.publicfeature.domain.usecase.podcast

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.podcast.PodcastRepository
import com.privovio.publicfeature.domain.usecase.podcast.data.Podcaster
import com.privovio.publicfeature.domain.usecase.podcast.data.toPodcaster

import kotlinx.coroutines.withContext

class GetPodcasterEpisodesUseCase(
    private val podcastRepository: PodcastRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            podcastRepository
                .getPodcasterEpisodes(request.trackId, request.amount, request.before, request.order)
                .mapCatching { Response(podcaster = it.toPodcaster()) }
        }

    /**
     * Each field is forwarded to the repository as is, including a null before or order.
     */
    data class Request(
        val trackId: Long,
        val amount: Int,
        val before: Long?,
        val order: Int?
    )

    data class Response(val podcaster: Podcaster)
}
