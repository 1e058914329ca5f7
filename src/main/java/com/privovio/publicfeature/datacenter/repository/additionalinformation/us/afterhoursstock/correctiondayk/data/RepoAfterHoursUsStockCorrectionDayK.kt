package com.privovio.publicfeature.datacenter.repository.additionalinformation.us.afterhoursstock.correctiondayk.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes

/**
 * Response - 美國盤後個股日K歷史資訊
 */
data class RepoAfterHoursUsStockCorrectionDayK(
    override val commodityId: String,
    override val lowestPrice: Double?,
    override val highestPrice: Double?,
    override val openingPrice: Double?,
    override val previousDealPrice: Double?,
    override val timeInMillis: Long?
) : RepoCorrectionDayKRes.CorrectionDayK
