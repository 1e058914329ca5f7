/*
 * Carries one stock's overall score and its level, plus seven optional factors, each paired with a
 * level, as an AdditionalInformation subtype.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * Only stockId, score and scoreLevel are required; each factor value and its level may be null
 * independently of each other.
 */
data class ValueKConstitution(
    val stockId: String,
    val score: Double,
    val scoreLevel: Int,
    val marketTiming: Int?,
    val marketTimingLevel: Int?,
    val companySize: Double?,
    val companySizeLevel: Int?,
    val interest: Int?,
    val interestLevel: Int?,
    val corporateHolding: Double?,
    val corporateHoldingLevel: Int?,
    val roe: Double?,
    val roeLevel: Int?,
    val grossMargin: Double?,
    val grossMarginLevel: Int?,
    val debtRate: Double?,
    val debtRateLevel: Int?
) : AdditionalInformation()
