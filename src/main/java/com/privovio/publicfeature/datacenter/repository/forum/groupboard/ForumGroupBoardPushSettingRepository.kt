/*
 * Declares suspend calls that fetch and save a group board's push notification settings, each
 * returning a Result so callers can check success or failure on the returned value.
 */
package com.privovio.publicfeature.datacenter.repository.forum.groupboard

import com.privovio.publicfeature.datacenter.repository.forum.groupboard.data.get.GetGroupBoardSettingRes
import com.privovio.publicfeature.datacenter.repository.forum.groupboard.data.get.GetGroupBoardingSettingRequest
import com.privovio.publicfeature.datacenter.repository.forum.groupboard.data.set.SetGroupBoardPushSettingRequest

/**
 * 取得 / 設定群版通知設定
 */
interface ForumGroupBoardPushSettingRepository {
    suspend fun getGroupBoardPushSetting(
        request: GetGroupBoardingSettingRequest
    ): Result<GetGroupBoardSettingRes>

    /**
     * A successful save returns Unit, so the Result only tells whether the save succeeded.
     */
    suspend fun setGroupBoardPushSetting(
        request: SetGroupBoardPushSettingRequest
    ): Result<Unit>
}
