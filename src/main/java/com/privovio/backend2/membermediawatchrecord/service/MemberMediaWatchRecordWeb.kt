/*
 * Defines the member watch-record operations. Default arguments build the endpoint from the
 * configured domain, and results come back wrapped in Result rather than thrown.
 */
package com.privovio.backend2.membermediawatchrecord.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.membermediawatchrecord.service.api.getvideowatchrecord.GetVideoWatchRecordResponseBody

interface MemberMediaWatchRecordWeb {

    val manager: GlobalBackend2Manager

    /**
     * 會員獲取影片觀看紀錄 （Member）
     * @param externalId 影片 ID
     */
    suspend fun getVideoWatchRecord(
        externalId: String,
        domain: String = manager.memberMediaWatchRecordSettingAdapter.domain,
        url: String = domain + "MemberMediaWatchRecord/watchrecords/videos/" + externalId
    ): Result<GetVideoWatchRecordResponseBody>

    /**
     * 會員紀錄影片觀看紀錄 （Member）
     * @param externalId 影片 ID
     * @param lastWatchedProgression 觀看進度秒數
     * @param finished 是否觀看完畢
     */
    suspend fun updateVideoWatchRecord(
        externalId: String,
        lastWatchedProgression: Long,
        finished: Boolean,
        domain: String = manager.memberMediaWatchRecordSettingAdapter.domain,
        url: String = domain + "MemberMediaWatchRecord/watchrecords/videos/" + externalId
    ): Result<Unit>
}
