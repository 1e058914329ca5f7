/*
 * Holds one account's competition ranking figures, with every field nullable so that any metric
 * may be absent.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.rankinglist.data

import java.math.BigDecimal

/**
 * funds and totalRoi are BigDecimal while the other ratios are Float, and deviationDate is kept as
 * a plain String.
 */
data class DataTwCompetitionAccountRatio(
    val account: Long?,
    val cumulativeTrackingDeviation: Float?,
    val deviationDate: String?,
    val funds: BigDecimal?,
    val informationRatio: Float?,
    val memberId: Long?,
    val monthROI: Float?,
    val punishmentRate: Float?,
    val roi: Float?,
    val ranking: Int?,
    val rewardToVolatilityRatio: Float?,
    val sharpRatio: Float?,
    val todayRoi: Float?,
    val weekRoi: Float?,
    val totalRoi: BigDecimal?,
)
