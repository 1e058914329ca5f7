package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.correctiondayk.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes

/**
 * 修正日K
 * @property commodityId 商品 id
 * @property lowestPrice 最低價
 * @property highestPrice 最高價
 * @property openingPrice 開盤價
 * @property previousDealPrice 上次成交價
 * @property timeInMillis 時間
 */
data class RepoInternationalIndexCorrectionDayK(
    override val commodityId: String,
    override val lowestPrice: Double?,
    override val highestPrice: Double?,
    override val openingPrice: Double?,
    override val previousDealPrice: Double?,
    override val timeInMillis: Long?
) : RepoCorrectionDayKRes.CorrectionDayK
