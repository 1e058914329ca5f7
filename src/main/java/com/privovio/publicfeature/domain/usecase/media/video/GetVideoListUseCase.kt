/*
 * Loads one page of product videos from the media repository on the compute dispatcher and turns
 * each item into a display-ready VideoItem. A second repository call fetches author details so
 * each item can carry an author name. Request enums are converted to repository types before the
 * first call, and page info is converted on the way out. Any exception, including a failed media
 * list call, comes back as a failed Result. A failed author lookup does not fail the request.
 */
package com.privovio.publicfeature.domain.usecase.media.video

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.media.MediaRepository
import com.privovio.publicfeature.datacenter.repository.media.data.product.RepoProductMedia
import com.privovio.publicfeature.domain.usecase.media.data.MediaPageInfo
import com.privovio.publicfeature.domain.usecase.media.data.MediaSaleType
import com.privovio.publicfeature.domain.usecase.media.data.MediaSourceType
import com.privovio.publicfeature.domain.usecase.media.data.MediaTag
import com.privovio.publicfeature.utils.android.extension.formatToStringWithChineseWeekDay
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.extension.orDefault
import kotlinx.coroutines.withContext

class GetVideoListUseCase(
    private val mediaRepository: MediaRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // The requested count is capped by PAID_VIDEO_FETCH_COUNT_LIMIT: a request for 80
            // sends 50, while a request for 20 sends 20.
            val repoResult = mediaRepository.getProductMediaList(
                mobileAppIds = request.mobileAppIds,
                sourceTypes = request.sourceTypes.map { with(MediaSourceType) { it.toRepoType() } },
                saleTypes = request.saleTypes.map { with(MediaSaleType) { it.toRepoType() } },
                fetchCount = minOf(request.fetchCount, PAID_VIDEO_FETCH_COUNT_LIMIT),
                pageCursor = request.pageCursor
            ).getOrThrow()
            val repoVideoList = repoResult.productMediaList
            // Builds one author id per video in list order, so repeated authors appear more than
            // once.
            val authorIdList = repoVideoList.map { it.authorMemberId.toInt() }
            val authorInfoListResult = mediaRepository.getAuthorInfoList(authorIdList)
            // A failed author lookup becomes null here, which leaves the map empty and gives every
            // video an empty author name instead of failing the whole call.
            val authorInfoList = authorInfoListResult.getOrNull()
            // If two entries share a memberId, associateBy keeps the last one.
            val memberIdToAuthorInfoMap = authorInfoList?.associateBy { it.memberId }.orEmpty()
            val videoList = repoVideoList.map { repoProductMedia ->
                val authorInfo = memberIdToAuthorInfoMap[repoProductMedia.authorMemberId]
                val authorName = authorInfo?.name.orEmpty()
                toUseCaseVideo(
                    repoProductMedia = repoProductMedia,
                    authorName = authorName
                )
            }
            val pageInfo = with(MediaPageInfo) { repoResult.pageInfo.toUseCasePageInfo() }
            Response(
                videoList = videoList,
                pageInfo = pageInfo
            )
        }
    }

    /**
     * Copies repository fields directly and formats the start and end timestamps as Taiwan-time
     * dates with a Chinese weekday, passing the result through orDefault with "-", so a missing
     * timestamp shows "-".
     */
    private fun toUseCaseVideo(repoProductMedia: RepoProductMedia, authorName: String): Response.VideoItem {
        return Response.VideoItem(
            mediaId = repoProductMedia.mediaId,
            title = repoProductMedia.title,
            viewCount = repoProductMedia.viewCount,
            price = repoProductMedia.price,
            previewImageUrl = repoProductMedia.previewImageUrl,
            hasAuth = repoProductMedia.hasAuth,
            startTime = repoProductMedia.startTimeInMillis?.taiwanTime?.formatToStringWithChineseWeekDay("yyyy/MM/dd").orDefault("-"),
            endTime = repoProductMedia.endTimeInMillis?.taiwanTime?.formatToStringWithChineseWeekDay("yyyy/MM/dd").orDefault("-"),
            authMemberId = repoProductMedia.authorMemberId,
            authorName = authorName,
            tags = repoProductMedia.tags.map { with(MediaTag) { it.toUseCaseTag() } }
        )
    }

    companion object {
        /**
         * This is the upper bound on page size sent to the repository, whatever the request asks
         * for.
         */
        private const val PAID_VIDEO_FETCH_COUNT_LIMIT = 50
    }

    /**
     * When not given, the request fetches 20 items and sends no page cursor.
     */
    data class Request(
        val mobileAppIds: List<Int>,
        val sourceTypes: List<MediaSourceType>,
        val saleTypes: List<MediaSaleType>,
        val fetchCount: Int = 20,
        val pageCursor: String? = null,
    )

    data class Response(
        val videoList: List<VideoItem>,
        val pageInfo: MediaPageInfo,
    ) {
        /**
         * startTime and endTime are already formatted strings, ready for display.
         */
        data class VideoItem(
            val mediaId: Long,
            val title: String,
            val viewCount: Int,
            val price: Int,
            val previewImageUrl: String,
            val hasAuth: Boolean,
            val startTime: String,
            val endTime: String,
            val authMemberId: Long,
            val authorName: String,
            val tags: List<MediaTag>
        )
    }
}
