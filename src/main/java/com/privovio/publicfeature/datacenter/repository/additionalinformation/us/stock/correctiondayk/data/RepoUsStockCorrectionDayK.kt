/*
 * Holds one commodity's daily bar values as an immutable data class that plugs into the shared
 * RepoCorrectionDayKRes.CorrectionDayK contract; only commodityId is required, and every price and
 * the timestamp may be null.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.us.stock.correctiondayk.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes

data class RepoUsStockCorrectionDayK(
    override val commodityId: String,
    override val lowestPrice: Double?,
    override val highestPrice: Double?,
    override val openingPrice: Double?,
    override val previousDealPrice: Double?,
    override val timeInMillis: Long?
) : RepoCorrectionDayKRes.CorrectionDayK
