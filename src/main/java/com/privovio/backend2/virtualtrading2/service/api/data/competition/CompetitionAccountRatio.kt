package com.privovio.backend2.virtualtrading2.service.api.data.competition

import com.google.gson.annotations.SerializedName

/**
 * 帳戶比例
 * @param account 帳戶
 * @param cumulativeTrackingDeviation 累計追蹤誤差
 * @param deviationDate 資料的日期 ,EX:2012/12/30 17:25
 * @param funds 基金
 * @param informationRatio 信息比率
 * @param memberId cmoneyId
 * @param monthROI 月均報酬率
 * @param punishmentRate 懲罰比例
 * @param roi 均報酬率
 * @param ranking 排名
 * @param rewardToVolatilityRatio 報酬波動率比
 * @param sharpRatio  夏普比率
 * @param todayRoi  今日ROI
 * @param weekRoi  周ROI
 * @param totalRoi  總ROI
 *
 */
data class CompetitionAccountRatio(
    @SerializedName("account")
    val account: Long?,
    @SerializedName("cumulativeTrakingError")
    val cumulativeTrackingDeviation: Float?,
    @SerializedName("dataDe")
    val deviationDate: String?,
    @SerializedName("funds")
    val funds: String?,
    @SerializedName("informationRatio")
    val informationRatio: Float?,
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("monthROI")
    val monthROI: Float?,
    @SerializedName("punishmentRate")
    val punishmentRate: Float?,
    @SerializedName("rOI")
    val roi: Float?,
    @SerializedName("ranking")
    val ranking: Int?,
    @SerializedName("rewardToVolatilityRatio")
    val rewardToVolatilityRatio: Float?,
    @SerializedName("sharpRatio")
    val sharpRatio: Float?,
    @SerializedName("todayROI")
    val todayRoi: Float?,
    @SerializedName("weekROI")
    val weekRoi: Float?,
    @SerializedName("totalROI")
    val totalRoi: String?
)
