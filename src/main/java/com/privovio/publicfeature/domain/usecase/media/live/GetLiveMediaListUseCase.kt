/*
 * Loads one page of product media from the repository, attaches author names and marks each item
 * as live or not live at a given time. Invoke runs on the compute dispatcher: it fetches the media
 * page, then looks up authors for that page, then maps each item through toUseCaseLive and
 * getLiveStatus. A failed media fetch fails the whole Result, while a failed author lookup only
 * leaves names empty. Request and Response are the plain input and output shapes.
 */
package com.privovio.publicfeature.domain.usecase.media.live

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.media.MediaRepository
import com.privovio.publicfeature.datacenter.repository.media.data.product.RepoProductMedia
import com.privovio.publicfeature.domain.usecase.media.data.MediaPageInfo
import com.privovio.publicfeature.domain.usecase.media.data.MediaPageInfo.Companion.toUseCasePageInfo
import com.privovio.publicfeature.domain.usecase.media.data.MediaSaleType
import com.privovio.publicfeature.domain.usecase.media.data.MediaSourceType
import com.privovio.publicfeature.domain.usecase.media.data.MediaTag
import com.privovio.publicfeature.domain.usecase.media.data.MediaTag.Companion.toUseCaseTag
import com.privovio.publicfeature.domain.usecase.media.live.data.LiveStatus
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar
import kotlin.math.min

class GetLiveMediaListUseCase(
    private val mediaRepository: MediaRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        // 直播部份，特別限制取值範圍
        private const val LIVE_FETCH_COUNT_LIMIT = 50
    }

    /**
     * Any exception thrown inside, including the one from getOrThrow on the media fetch, comes
     * back as Result.failure instead of propagating.
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            val mobileAppIds = request.mobileAppIds
            val sourceTypes = request.sourceTypes.map { with(MediaSourceType) { it.toRepoType() } }
            val saleTypes = request.saleTypes.map { with(MediaSaleType) { it.toRepoType() } }
            // Caps the page size, so a request for 80 gives 50 and a request for 20 stays 20.
            // Values below the cap pass through unchanged.
            val fetchCount = min(request.fetchCount, LIVE_FETCH_COUNT_LIMIT)
            val pageCursor = request.pageCursor

            // 1. 取得媒體列表
            val res = mediaRepository.getProductMediaList(
                mobileAppIds = mobileAppIds,
                sourceTypes = sourceTypes,
                saleTypes = saleTypes,
                fetchCount = fetchCount,
                pageCursor = pageCursor
            ).getOrThrow()

            val mediaList = res.productMediaList

            // 2. 建立 id nameMap call getAuthorInfoList
            val authorMemberIds = mediaList.map {
                it.authorMemberId.toInt()
            }
            // The author lookup is best effort: on failure getOrNull yields null, so the map is
            // empty and every item gets an empty authorName. With duplicate memberIds, associateBy
            // keeps the last entry.
            val nameMap = mediaRepository.getAuthorInfoList(
                authorMemberIdList = authorMemberIds
            ).getOrNull()?.associateBy { it.memberId } ?: mapOf()

            // 3. 轉換格式
            val newList = mediaList.map {
                // Every item is checked against the same currentTime from the request, so one page
                // gives consistent statuses.
                it.toUseCaseLive(
                    authorName = nameMap.get(it.authorMemberId)?.name ?: "",
                    currentTime = request.currentTime
                )
            }

            // Page info is passed through from the repository response, so the caller pages with
            // the repository's cursor.
            Response(
                liveList = newList,
                pageInfo = res.pageInfo.toUseCasePageInfo()
            )
        }
    }

    private fun RepoProductMedia.toUseCaseLive(
        authorName: String,
        currentTime: Calendar
    ): Response.LiveItem {
        val startTime = this.startTimeInMillis?.taiwanTime
        val endTime = this.endTimeInMillis?.taiwanTime
        // Status is computed from the converted times, so a null start or end time also reaches
        // getLiveStatus as null.
        val liveStatus = getLiveStatus(startTime, endTime, currentTime)
        return Response.LiveItem(
            mediaId = mediaId,
            title = title,
            viewCount = viewCount,
            price = price,
            previewImageUrl = previewImageUrl,
            hasAuth = hasAuth,
            startTime = startTime,
            endTime = endTime,
            authMemberId = authorMemberId,
            authorName = authorName,
            tags = tags.map { it.toUseCaseTag() },
            liveStatus = liveStatus
        )
    }

    private fun getLiveStatus(
        startTime: Calendar?,
        endTime: Calendar?,
        currentTime: Calendar
    ): LiveStatus {
        // An item missing either bound can never count as live.
        if (startTime === null || endTime === null) return LiveStatus.NotLive
        // Both comparisons are strict. With start 10:00 and end 12:00, a current time of 11:00 is
        // Live, while exactly 10:00 or 12:00 is NotLive.
        return if (currentTime.before(endTime) && startTime.before(currentTime)) {
            // 開始時間< 當前時間 < 結束時間　= 直播中
            // 開始時間> 當前時間 = 還沒直播
            LiveStatus.Live
        } else {
            LiveStatus.NotLive
        }
    }

    /**
     * currentTime defaults to the moment the Request is built, not the moment invoke runs.
     */
    data class Request(
        val mobileAppIds: List<Int>,
        val sourceTypes: List<MediaSourceType>,
        val saleTypes: List<MediaSaleType>,
        val fetchCount: Int = 20,
        val pageCursor: String? = null,
        val currentTime: Calendar = getTaiwanTime()
    )

    data class Response(
        val liveList: List<LiveItem>,
        val pageInfo: MediaPageInfo
    ) {
        data class LiveItem(
            val mediaId: Long,
            val title: String,
            val viewCount: Int,
            val price: Int,
            val previewImageUrl: String,
            val hasAuth: Boolean,
            val startTime: Calendar?,
            val endTime: Calendar?,
            val authMemberId: Long,
            val authorName: String,
            val tags: List<MediaTag>,
            val liveStatus: LiveStatus
        )
    }
}
