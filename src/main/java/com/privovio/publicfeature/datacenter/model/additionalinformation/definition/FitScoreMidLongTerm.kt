/*
 * Holds one mid/long-term fit score record as an immutable value that extends
 * AdditionalInformation. Six metrics each sit beside a matching rank field, followed by commKey
 * and an overall score and rank.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * As a data class, its generated equals, hashCode, copy and toString cover all seventeen
 * constructor properties, so two records with identical numbers and commKey compare equal.
 */
data class FitScoreMidLongTerm(
    val netProfitAfterTaxLowest10Year: Double,
    val netProfitAfterTaxLowest10YearRank: Double,
    val netProfitAfterTaxAvg10Year: Double,
    val netProfitAfterTaxAvg10YearRank: Double,
    val priceBookRatio: Double,
    val priceBookRatioRank: Double,
    val totalMarketValue: Double,
    val totalMarketValueRank: Double,
    val priceEarningRatio: Double,
    val priceEarningRatioRank: Double,
    val dividendYield: Double,
    val dividendYieldRank: Double,
    val consolidatedRevenueGrowthRate12Month: Double,
    val consolidatedRevenueGrowthRate12MonthRank: Double,
    val commKey: String,
    val comprehensiveScore: Double,
    val comprehensiveRank: Double
) : AdditionalInformation()

private const val TYPE_NAME = "ChipKInventoryFitScoreMidLongTermSwing"
