package com.privovio.publicfeature.domain.usecase.marketingvideo

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.marketingvideo.MarketingVideoRepository
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext

/**
 * Records a "first seen" timestamp for a marketing video through the repository.
 *
 * Resolving the current page is not this use case's job; it simply records against
 * the video id it is given.
 */
class RecordMarketingVideoFirstSeenUseCase(
    private val repository: MarketingVideoRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    data class Request(val videoId: String)

    /** Records the first seen time for [request.videoId]; cancellation is rethrown, other failures are returned. */
    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        /**
         * runCatching also catches CancellationException, so the rethrow afterwards is what keeps
         * cancellation from turning into a failed Result.
         */
        runCatching {
            repository.recordFirstSeen(request.videoId)
            // Makes the block yield Unit whatever recordFirstSeen returns, matching Result<Unit>.
            Unit
        }.rethrowIfCancelled()
    }
}
