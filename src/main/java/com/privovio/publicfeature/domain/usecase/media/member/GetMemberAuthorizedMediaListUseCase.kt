/*
 * Fetches one page of media the member is authorized for and returns it as use-case models. The
 * invoke call converts the requested source types to repository types and caps the page size. It
 * then queries MediaRepository on the compute dispatcher and maps each item and the page info back
 * into use-case types. A failure from the repository or from mapping comes back as a failed Result
 * instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.media.member

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.media.MediaRepository
import com.privovio.publicfeature.datacenter.repository.media.data.product.RepoMemberAuthorizedMedia
import com.privovio.publicfeature.domain.usecase.media.data.MediaPageInfo
import com.privovio.publicfeature.domain.usecase.media.data.MediaSourceType
import com.privovio.publicfeature.domain.usecase.media.data.MediaTag
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

class GetMemberAuthorizedMediaListUseCase(
    private val mediaRepository: MediaRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * fetchCount defaults to 20 and is capped later, and pageCursor is passed to the repository
     * unchanged.
     */
    data class Request(
        val sourceTypes: List<MediaSourceType>,
        val fetchCount: Int = 20,
        val pageCursor: String? = null
    )

    data class Response(
        val mediaList: List<MediaItem>,
        val pageInfo: MediaPageInfo
    ) {
        data class MediaItem(
            val mediaId: Long,
            val title: String,
            val viewCount: Int,
            val price: Int,
            val mediaPlayUrl: String,
            val previewImageUrl: String,
            val sourceType: MediaSourceType,
            val startTime: Calendar?,
            val endTime: Calendar?,
            val authorMemberId: Long,
            val mediaDuration: Int,
            val tags: List<MediaTag>
        )
    }

    /**
     * @param request 請求參數
     * @return Result<Response>
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // fetchCount is clamped to at most 50, so 20 is sent as 20 and 80 as 50, while
                // smaller values pass through as they are. getOrThrow rethrows a repository
                // failure so that runCatching turns it into this call's failed Result.
                val mediaListInfo = mediaRepository.getMemberAuthorizedMediaList(
                    sourceTypes = request.sourceTypes.map { with(MediaSourceType) { it.toRepoType() } },
                    fetchCount = minOf(request.fetchCount, MEMBER_AUTHORIZED_MEDIA_FETCH_COUNT_LIMIT),
                    pageCursor = request.pageCursor
                ).getOrThrow()

                // Items keep the repository's order, and an empty repository list yields an empty
                // mediaList.
                val mediaItemList = mediaListInfo.memberAuthorizedMediaList.map { it.toUseCaseMediaItem() }

                Response(
                    mediaList = mediaItemList,
                    pageInfo = with(MediaPageInfo) { mediaListInfo.pageInfo.toUseCasePageInfo() }
                )
            }
        }

    /**
     * startTime and endTime stay null when the repository has no millisecond value; otherwise
     * taiwanTime turns it into a Calendar. sourceType and tags go through the MediaSourceType and
     * MediaTag companion converters.
     */
    private fun RepoMemberAuthorizedMedia.toUseCaseMediaItem() =
        Response.MediaItem(
            mediaId = mediaId,
            title = title,
            viewCount = viewCount,
            price = price,
            mediaPlayUrl = mediaPlayUrl,
            previewImageUrl = previewImageUrl,
            sourceType = with(MediaSourceType) { sourceType.toUseCaseType() },
            startTime = startTimeInMillis?.taiwanTime,
            endTime = endTimeInMillis?.taiwanTime,
            authorMemberId = authorMemberId,
            mediaDuration = mediaDuration,
            tags = tags.map { with(MediaTag) { it.toUseCaseTag() } }
        )

    companion object {

        // Upper bound applied to Request.fetchCount before the repository call.
        private const val MEMBER_AUTHORIZED_MEDIA_FETCH_COUNT_LIMIT = 50
    }
}
