package com.privovio.publicfeature.domain.usecase.video

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.video.VideoRepository
import com.privovio.publicfeature.domain.usecase.video.data.Video
import com.privovio.publicfeature.domain.usecase.video.data.toVideo
import kotlinx.coroutines.withContext

/**
 * 取得子頻道所有影片資訊
 *
 * @property videoRepository [VideoRepository]
 * @property dispatcherProvider [DispatcherProvider]
 */
class GetChannelVideosUseCase(
    private val videoRepository: VideoRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Request data
     *
     * @property channelId 子頻號碼
     * @property amount 取得影片數量
     * @property time 起始時間，可為 null
     */
    data class Request(
        val channelId: String,
        val amount: Int,
        val time: Long?
    )

    /**
     * Response data
     *
     * @property videos 影片資訊
     */
    data class Response(
        val videos: List<Video>
    )

    /**
     * 取得子頻道所有影片資訊
     *
     * @param request Request
     * @return Result<Response>
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        /**
         * The repository call and the conversion of every item both run on the compute dispatcher,
         * not on the caller's context.
         */
        return withContext(dispatcherProvider.compute()) {
            // A repository failure is returned unchanged. If toVideo throws for any item,
            // mapCatching turns the whole call into a failure instead of throwing. An empty list
            // gives a Response with no videos.
            videoRepository.getChannelVideos(
                channelId = request.channelId,
                amount = request.amount,
                time = request.time
            ).mapCatching { videoList ->
                Response(videos = videoList.map { video -> video.toVideo() })
            }
        }
    }
}
