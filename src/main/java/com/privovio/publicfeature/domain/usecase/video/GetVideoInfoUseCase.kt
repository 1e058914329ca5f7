/*
 * Fetches one video's details from the video repository on the compute dispatcher and converts
 * them to the domain Video type, returning a Result so that failures reach the caller as values.
 */
package com.privovio.publicfeature.domain.usecase.video

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.video.VideoRepository
import com.privovio.publicfeature.domain.usecase.video.data.Video
import com.privovio.publicfeature.domain.usecase.video.data.toVideo
import kotlinx.coroutines.withContext

/**
 * 取得影片資訊
 *
 * @property videoRepository [VideoRepository]
 * @property dispatcherProvider [DispatcherProvider]
 */
class GetVideoInfoUseCase(
    private val videoRepository: VideoRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Request data
     *
     * @property videoId 影片id
     */
    data class Request(
        val videoId: String
    )

    /**
     * Response data
     *
     * @property video 影片資訊
     */
    data class Response(
        val video: Video
    )

    /**
     * 取得影片資訊
     *
     * @param request Request
     * @return Result<Response>
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        /**
         * Both the repository call and the toVideo conversion run on the compute dispatcher, not
         * the caller's context; DefaultDispatcherProvider supplies it unless another provider is
         * injected.
         */
        return withContext(dispatcherProvider.compute()) {
            // mapCatching passes a repository failure through unchanged and also turns an
            // exception thrown by toVideo into a failed Result.
            videoRepository.getVideoInfo(videoId = request.videoId).mapCatching { video ->
                Response(video = video.toVideo())
            }
        }
    }
}
