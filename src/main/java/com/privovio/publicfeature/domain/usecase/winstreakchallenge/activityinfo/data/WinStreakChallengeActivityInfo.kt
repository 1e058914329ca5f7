/*
 * Holds the basic details of one win-streak challenge activity: its id, type, name, optional start
 * and end dates and background image. A companion factory builds a placeholder value.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.activityinfo.data

import com.privovio.publicfeature.domain.usecase.winstreakchallenge.data.WinStreakChallengeActivityType
import java.util.Calendar

/**
 * 活動狀態
 *
 * @property id 活動ID
 * @property name 活動名稱
 * @property startDate 活動開始日期
 * @property endDate 活動結束日期
 * @property backgroundImageUrl 背景圖片
 */
data class WinStreakChallengeActivityInfo(
    val id: Int,
    val activityType: WinStreakChallengeActivityType,
    val name: String?,
    val startDate: Calendar?,
    val endDate: Calendar?,
    val backgroundImageUrl: String?
) {
    companion object {
        /**
         * Builds a new placeholder on each call, with id 0 and type NONE. Its name is an empty
         * string rather than null, while both dates and the image URL stay null.
         */
        fun getEmptyInfo() = WinStreakChallengeActivityInfo(
            id = 0,
            activityType = WinStreakChallengeActivityType.NONE,
            name = "",
            startDate = null,
            endDate = null,
            backgroundImageUrl = null
        )
    }
}
