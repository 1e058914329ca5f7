package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * TrendK
 */
data class TrendKStockTrendDay(
    val commKey: String,
    val trendSlope: Double?,
    val shortTrend: Double?,
    val mainTrend: Double?,
    val todayMomentum: Double?,
) : AdditionalInformation()
