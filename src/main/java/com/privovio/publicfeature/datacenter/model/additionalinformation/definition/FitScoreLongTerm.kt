/*
 * Holds one immutable set of dividend metrics, each paired with its rank, plus a comprehensive
 * score and rank under commKey, as an AdditionalInformation subtype.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * As a data class, equals, hashCode and copy use all fifteen constructor properties.
 */
data class FitScoreLongTerm(
    val continuousCashDividendYear: Double,
    val continuousCashDividendYearRank: Int,
    val lowestYield10Year: Double,
    val lowestYield10YearRank: Int,
    val dividendAvg10Year: Double,
    val dividendAvg10YearRank: Int,
    val dividendStandardDeviation10Year: Double,
    val dividendStandardDeviation10YearRank: Int,
    val cashDividendYield: Double,
    val cashDividendYieldRank: Int,
    val commKey: String,
    val comprehensiveScore: Double,
    val comprehensiveRank: Double,
    val dividendSharp10Year: Double,
    val dividendSharp10YearRank: Int
) : AdditionalInformation()

/**
 * Top-level and private, so only this file can reference it.
 */
private const val TYPE_NAME = "ChipKInventoryFitScoreLongTermDepositStock"
