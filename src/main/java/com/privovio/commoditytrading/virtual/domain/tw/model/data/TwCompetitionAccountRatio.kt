/*
 * Holds one competition account's ranking, member identity and return and risk figures; every
 * field may be null.
 */
package com.privovio.commoditytrading.virtual.domain.tw.model.data

import java.math.BigDecimal

/**
 * Funds and totalRoi are BigDecimal, while the other returns are Float.
 */
data class TwCompetitionAccountRatio(
    val account : Long?,
    val cumulativeTrackingDeviation : Float?,
    val deviationDate : String?,
    val funds : BigDecimal?,
    val informationRatio : Float?,
    val memberId : Long?,
    val monthROI : Float?,
    val nickname : String?,
    val profileImage : String?,
    val punishmentRate : Float?,
    val roi : Float?,
    val ranking : Int?,
    val rewardToVolatilityRatio : Float?,
    val sharpRatio : Float?,
    val todayRoi : Float?,
    val weekRoi : Float?,
    val totalRoi : BigDecimal?
)
