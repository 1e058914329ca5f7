/*
 * Holds one commodity's pre-market US stock day-K values in the form the shared correction day-K
 * response expects.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.us.premarketstock.correctiondayk.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes

/**
 * Every price and the timestamp may be null; only commodityId is required.
 */
data class RepoPreMarketUsStockCorrectionDayK(
    override val commodityId: String,
    override val lowestPrice: Double?,
    override val highestPrice: Double?,
    override val openingPrice: Double?,
    override val previousDealPrice: Double?,
    override val timeInMillis: Long?,
) : RepoCorrectionDayKRes.CorrectionDayK
