package com.privovio.backend2.media.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.media.service.api.getlivevideolistbyappid.LiveStreamInfo
import com.privovio.backend2.media.service.api.getmedialistbyappid.VideoInfo
import com.privovio.backend2.media.service.api.getpaidmedialistofmember.BoughtMediaListInfo

/**
 * The app's videos and live streams, at the manager's global domain under "MediaService/api/".
 */
interface MediaWeb {

    val manager: GlobalBackend2Manager

    /** Videos of the app of [chargeType] (and with any of [tagList] when given). */
    suspend fun getMediaList(skipCount: Int, fetchCount: Int, chargeType: Int, tagList: List<Int>): Result<List<VideoInfo>>

    /** Videos the member bought. */
    suspend fun getPaidMediaListOfMember(skipCount: Int, fetchCount: Int): Result<List<BoughtMediaListInfo>>

    suspend fun getLiveStreamList(skipCount: Int, fetchCount: Int, chargeType: Int): Result<List<LiveStreamInfo>>

    /** The address to play video [mediaId] from. */
    suspend fun getMediaUrl(mediaId: Long): Result<String>

    suspend fun getMediaInfo(mediaId: Long): Result<VideoInfo>
}
