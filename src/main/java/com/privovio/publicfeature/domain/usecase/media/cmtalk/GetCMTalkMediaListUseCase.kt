/*
 * Fetches a page of CMTalk media from the repository and maps each item into a display item with a
 * formatted creation date. invoke runs on the dispatcher from compute() and converts the request's
 * media type to the repository's type. It then asks for fetchCount items after skipping skipCount
 * and wraps any failure in the returned Result instead of throwing it.
 */
package com.privovio.publicfeature.domain.usecase.media.cmtalk

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.cmtalk.CMTalkRepository
import com.privovio.publicfeature.datacenter.repository.cmtalk.data.RepoCMTalkMedia
import com.privovio.publicfeature.domain.usecase.media.cmtalk.data.CMTalkMediaType
import com.privovio.publicfeature.utils.android.extension.formatToStringWithChineseWeekDay
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.extension.orDefault
import kotlinx.coroutines.withContext

/**
 * CMTalk 影片列表 Use Case
 *
 * @property cmTalkRepository CMTalkRepository
 * @property dispatcherProvider DispatcherProvider，未提供使用 DefaultDispatcherProvider
 */
class GetCMTalkMediaListUseCase(
    private val cmTalkRepository: CMTalkRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        // getOrThrow below rethrows a repository failure here, so runCatching turns it into this
        // function's failed Result.
        runCatching {
            // toRepoType is only reachable with CMTalkMediaType as the receiver, which with()
            // supplies.
            val repoMediaType = with(CMTalkMediaType) { request.mediaType.toRepoType() }
            cmTalkRepository.getMediaList(
                mediaType = repoMediaType,
                fetchCount = request.fetchCount,
                skipCount = request.skipCount
            )
                .getOrThrow()
                .map { mediaFromRepo ->
                    toUseCaseMedia(mediaFromRepo)
                }
                .run {
                    // Items keep the repository's order, and an empty repository list gives an
                    // empty mediaList.
                    Response(mediaList = this)
                }
        }
    }

    private fun toUseCaseMedia(mediaFromRepo: RepoCMTalkMedia): Response.MediaItem {
        // A null creation time skips the Taiwan-time conversion and yyyy/MM/dd formatting, and
        // orDefault is given "-" for that case.
        val timeString = mediaFromRepo.createTimeInMillis
            ?.let { getTaiwanTime(it).formatToStringWithChineseWeekDay("yyyy/MM/dd") }
            .orDefault("-")

        // Every field except createTime is copied from the repository item unchanged.
        return Response.MediaItem(
            mediaId = mediaFromRepo.mediaId,
            title = mediaFromRepo.title,
            subtitle = mediaFromRepo.subtitle,
            createTime = timeString,
            videoUrl = mediaFromRepo.videoUrl,
            previewImageUrl = mediaFromRepo.previewImageUrl,
            viewCount = mediaFromRepo.viewCount,
            duration = mediaFromRepo.duration,
        )
    }

    /**
     * fetchCount and skipCount are passed straight to the repository for paging.
     */
    data class Request(
        val mediaType: CMTalkMediaType,
        val fetchCount: Int,
        val skipCount: Int
    )

    data class Response(
        val mediaList: List<MediaItem>
    ) {

        data class MediaItem(
            val mediaId: Long,
            val title: String,
            val subtitle: String,
            val createTime: String,
            val videoUrl: String,
            val previewImageUrl: String,
            val viewCount: Int,
            val duration: String
        )

    }
}
