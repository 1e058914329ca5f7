package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * 抽大獎活動的id與連續入圍中獎活動id
 *
 * @property isEnabled 是否啟用
 * @property activityId 抽大獎活動的id
 * @property winStreakActivityId 連續入圍中獎活動id
 */
data class GrandTotalActivity2023Setting(
    @SerializedName("enable")
    val isEnabled: Boolean?,
    @SerializedName("activityID")
    val activityId: String?,
    @SerializedName("activityIDWinStreak")
    val winStreakActivityId: String?
)
