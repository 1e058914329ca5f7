package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 地雷檢測
 * ngCount:不合格個數
 */
data class ValueKMineSweep(
    val stockId: String,
    val ngCount: Int,
    val cashInflow: Long?,
    val cashInflowState: Boolean?,
    val earningsQuality: Long?,
    val earningsQualityState: Boolean?,
    val revenueQuality: Int?,
    val revenueQualityState: Boolean?,
    val profitEachYear: Double?,
    val profitEachYearState: Boolean?,
    val industryProportion: Double?,
    val industryProportionState: Boolean?,
    val financialLevel: Int?,
    val financialLevelState: Boolean?,
    val makeEndsMeet: Long?,
    val makeEndsMeetState: Boolean?
) : AdditionalInformation()
