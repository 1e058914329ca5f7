package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * TrendK 訊號
 */
data class TrendKSignal(
    val commKey: String,
    val timeInMillis: Long,
    val isComply: Boolean?,
    val channel: Int?,
    val strikePrice: Double?,
    val dayHigh: Double?,
    val dayLow: Double?,
    val changeRange: Double?,
    val limited: Int?
) : AdditionalInformation()
