/*
 * Follows or unfollows a podcaster's track by id. invoke switches to the compute dispatcher and
 * lets the Request's isFollow flag pick which repository call runs.
 */
package com.privovio.publicfeature.domain.usecase.podcast

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.podcast.PodcastRepository
import kotlinx.coroutines.withContext

/**
 * [UseCase] 更新是否追蹤頻道.
 */
class UpdatePodcasterFollowStateUseCase(
    private val podcastRepository: PodcastRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * The return type is inferred from both branches, so it is whatever the two repository calls
     * have in common.
     */
    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        // For example, Request(5, false) calls unfollowPodcaster with trackId 5.
        if (request.isFollow) {
            podcastRepository.followPodcaster(
                trackId = request.trackId
            )
        } else {
            podcastRepository.unfollowPodcaster(
                trackId = request.trackId
            )
        }
    }

    data class Request(
        val trackId: Long,
        val isFollow: Boolean
    )
}
