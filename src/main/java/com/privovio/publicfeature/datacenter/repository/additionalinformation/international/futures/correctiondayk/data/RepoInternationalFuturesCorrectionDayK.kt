/*
 * Holds one international futures commodity's daily low, high, opening and previous deal prices
 * plus a timestamp, in the correction day-K shape.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.correctiondayk.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes

/**
 * Only commodityId is non-null; readers must handle any missing price or time.
 */
data class RepoInternationalFuturesCorrectionDayK(
    override val commodityId: String,
    override val lowestPrice: Double?,
    override val highestPrice: Double?,
    override val openingPrice: Double?,
    override val previousDealPrice: Double?,
    override val timeInMillis: Long?
) : RepoCorrectionDayKRes.CorrectionDayK
