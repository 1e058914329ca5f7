package com.privovio.publicfeature.domain.usecase.media.cmtalk

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.cmtalk.CMTalkRepository
import com.privovio.publicfeature.datacenter.repository.cmtalk.data.RepoCMTalkLive
import com.privovio.publicfeature.domain.usecase.media.cmtalk.data.CMTalkLiveRoomStatus
import com.privovio.publicfeature.domain.usecase.media.live.data.LiveStatus
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

class GetCMTalkLiveListUseCase(
    private val cmTalkRepository: CMTalkRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        return@withContext kotlin.runCatching {
            val hasReadSetResult = cmTalkRepository.getHasReadMedia()
            // A failed read-history lookup does not fail the call. It falls back to an empty set,
            // so every item gets hasRead = false.
            val hasReadItemSet: Set<Long> = hasReadSetResult.getOrNull()?.toSet() ?: emptySet()
            // A failed live-list fetch throws here, and runCatching turns it into the returned
            // failure Result.
            val liveList = cmTalkRepository.getCMoneyLiveList().getOrThrow().map {
                it.toUseCaseLive(hasReadItemSet)
            }
            Response(
                liveItemList = liveList
            )
        }
    }

    private fun RepoCMTalkLive.toUseCaseLive(hasReadItemSet: Set<Long>): Response.LiveItem {
        // Each time gets its own Calendar instance. A null millis value stays null.
        val createTime =
            createTimeInMillis?.let { getTaiwanTime().apply { timeInMillis = it } }
        val startTime =
            startTimeInMillis?.let { getTaiwanTime().apply { timeInMillis = it } }
        val endTime =
            endTimeInMillis?.let { getTaiwanTime().apply { timeInMillis = it } }
        val roomStatus = roomStatus
        // The current time is read again for each item, so items in one list can be judged against
        // slightly different instants.
        val liveStatus = getLiveStatus(startTime, endTime, getTaiwanTime())
        return Response.LiveItem(
            mediaId = mediaId,
            title = title,
            subtitle = subtitle,
            createTime = createTime,
            description = description,
            host = host,
            startTime = startTime,
            endTime = endTime,
            liveRoomUrl = liveRoomUrl,
            viewCount = viewCount,
            previewImageUrl = previewImageUrl,
            roomStatus = with(CMTalkLiveRoomStatus) { roomStatus.toUseCaseStatus() },
            liveStatus = liveStatus,
            hasAuth = hasAuth,
            imageName = imageName,
            hasRead = hasReadItemSet.contains(mediaId),
        )
    }

    private fun getLiveStatus(
        startTime: Calendar?,
        endTime: Calendar?,
        currentTime:Calendar
    ): LiveStatus{
        // A missing start or end time always means NotLive.
        if (startTime == null || endTime == null) return LiveStatus.NotLive
        // Both bounds are exclusive: with start 1000 ms and end 2000 ms, a current time of exactly
        // 1000 or 2000 gives NotLive, and only 1001..1999 gives Live.
        return if(currentTime.before(endTime) && startTime.before(currentTime)){
            LiveStatus.Live
        }else{
            LiveStatus.NotLive
        }
    }

    data class Response(
        val liveItemList: List<LiveItem>,
    ) {
        data class LiveItem(
            val mediaId: Long,
            val title: String,
            val subtitle: String,
            val createTime: Calendar?,
            val description: String,
            val host: String,
            val startTime: Calendar?,
            val endTime: Calendar?,
            val liveRoomUrl: String,
            val viewCount: Int,
            val previewImageUrl: String,
            val roomStatus: CMTalkLiveRoomStatus,
            val liveStatus:LiveStatus,
            val hasAuth: Boolean,
            val imageName: String,
            val hasRead: Boolean,
        )
    }
}
