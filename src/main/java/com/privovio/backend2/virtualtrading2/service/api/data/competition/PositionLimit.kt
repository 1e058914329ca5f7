package com.privovio.backend2.virtualtrading2.service.api.data.competition

import com.google.gson.annotations.SerializedName

/**
 * 部位限制細節定義
 * @param isActive 境內是否啟用
 * @param limitRate 達到基準值比例
 * @param positionLimitType 單檔部位上限 or 境內最低投資比率
 * @param punishmentRate 懲罰比例費率
 * @param startUpTime 啟動資產總價值
 */
data class PositionLimit(
    @SerializedName("isActive")
    val isActive: Boolean?,
    @SerializedName("limitRate")
    val limitRate: Float?,
    @SerializedName("positionLimitType")
    val positionLimitType: Int?,
    @SerializedName("punishmentRate")
    val punishmentRate: Float?,
    @SerializedName("startUpTime")
    val startUpTime: Int?
)
