/*
 * Contract for reading media: one item's details or playback address, and paged lists of the app's
 * videos, its live streams and the member's purchases. Each method builds its URL from the media
 * domain. The list methods also put the manager's appId, skipCount and fetchCount into the query
 * string; for example, skipCount 20 with fetchCount 10 skips two pages of ten. tagList is joined
 * with commas, so [3, 7] becomes tags=3,7, and an empty list sends tags= with no value.
 */
package com.privovio.backend2.media.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.media.service.api.getlivevideolistbyappid.LiveStreamInfo
import com.privovio.backend2.media.service.api.getmediainfo.MediaInfo
import com.privovio.backend2.media.service.api.getmedialistbyappid.VideoInfo
import com.privovio.backend2.media.service.api.getpaidmedialistofmember.BoughtMediaListInfo

/**
 * 影音資訊
 */
interface MediaWeb {

    /**
     * Supplies the mediaSettingAdapter domain and the appId to the default arguments, read
     * whenever a call leaves them out; a caller passing url bypasses both.
     */
    val manager: GlobalBackend2Manager

    /**
     * 單一影音的資訊
     */
    suspend fun getMediaInfo(
        mediaId: Long,
        domain: String = manager.mediaSettingAdapter.domain,
        url: String = domain + "MediaService/Media/$mediaId"
    ): Result<MediaInfo>

    /**
     * 此 app 的影音列表 (chargeType: 付費類型, tagList: 只取含這些標籤的影音, 空表示不限)
     */
    suspend fun getMediaList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        tagList: List<Int>,
        domain: String = manager.mediaSettingAdapter.domain,
        url: String = domain + "MediaService/MediaListByAppId?appId=${manager.appId}&skipCount=$skipCount" +
            "&fetchCount=$fetchCount&chargeType=$chargeType&tags=${tagList.joinToString(",")}"
    ): Result<List<VideoInfo>>

    /**
     * 會員已購買的影音列表
     */
    suspend fun getPaidMediaListOfMember(
        skipCount: Int,
        fetchCount: Int,
        domain: String = manager.mediaSettingAdapter.domain,
        url: String = domain + "MediaService/PaidMediaListOfMember?appId=${manager.appId}" +
            "&skipCount=$skipCount&fetchCount=$fetchCount"
    ): Result<List<BoughtMediaListInfo>>

    /**
     * 此 app 的直播列表
     */
    suspend fun getLiveStreamList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        domain: String = manager.mediaSettingAdapter.domain,
        url: String = domain + "MediaService/LiveVideoListByAppId?appId=${manager.appId}" +
            "&skipCount=$skipCount&fetchCount=$fetchCount&chargeType=$chargeType"
    ): Result<List<LiveStreamInfo>>

    /**
     * 單一影音的播放網址
     */
    suspend fun getMediaUrl(
        mediaId: Long,
        domain: String = manager.mediaSettingAdapter.domain,
        url: String = domain + "MediaService/Media/$mediaId/Url"
    ): Result<String>
}
