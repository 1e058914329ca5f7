/*
 * Fetches a video listing from the repository on the dispatcher provider's compute context and
 * converts the repository result into a domain VideoListing wrapped in Response. The Request
 * fields pass to the repository unchanged, and failures come back as a failed Result instead of
 * being thrown.
 */
package com.privovio.publicfeature.domain.usecase.video

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.video.VideoRepository
import com.privovio.publicfeature.domain.usecase.video.data.VideoListing
import com.privovio.publicfeature.domain.usecase.video.data.toVideoListing
import kotlinx.coroutines.withContext

/**
 * 獲取影片列表
 */
class GetVideoListingUseCase(
    private val videoRepository: VideoRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        // A repository failure passes through as is. mapCatching also turns an exception thrown by
        // toVideoListing into a failed Result.
        videoRepository.getVideoListing(
            time = request.time,
            amount = request.amount,
            categories = request.categories
        ).mapCatching { result ->
            Response(videoListing = result.toVideoListing())
        }
    }

    /**
     * 獲取影片列表 Request
     * @param time Time
     * @param amount 單次取的最大數量
     * @param categories Categories
     */
    data class Request(
        val time: Long?,
        val amount: Int,
        val categories: List<String>?
    )

    /**
     * 獲取影片列表 Response
     * @param videoListing [VideoListing]
     */
    data class Response(
        val videoListing: VideoListing
    )
}
