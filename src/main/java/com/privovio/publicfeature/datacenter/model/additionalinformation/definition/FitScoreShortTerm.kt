/*
 * Holds one short-term fit score record as an immutable AdditionalInformation value: four metrics
 * each paired with a rank, plus a rate beside day trade volume and an overall score and rank.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * Generated equality and copy span all twelve constructor properties.
 */
data class FitScoreShortTerm(
    val dayTradeVolume: Double,
    val dayTradeVolumeRank: Double,
    val dayTradeVolumeRate: Double,
    val volume: Double,
    val volumeRank: Double,
    val changeRange5Day: Double,
    val changeRange5DayRank: Double,
    val dayAmplitude: Double,
    val dayAmplitudeRank: Double,
    val commKey: String,
    val comprehensiveScore: Double,
    val comprehensiveRank: Double
) : AdditionalInformation()

private const val TYPE_NAME = "ChipKInventoryFitScoreShortTermPriceDifference"
