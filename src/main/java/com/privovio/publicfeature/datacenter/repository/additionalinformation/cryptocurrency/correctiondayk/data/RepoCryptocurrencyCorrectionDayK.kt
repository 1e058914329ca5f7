package com.privovio.publicfeature.datacenter.repository.additionalinformation.cryptocurrency.correctiondayk.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes

/**
 * 分商品日 K 資訊
 *
 * @property commodityId 商品 id
 * @property lowestPrice 即時最低價
 * @property highestPrice 即時最高價
 * @property openingPrice 即時開盤價
 * @property previousDealPrice 即時收盤價
 * @property timeInMillis 日期時間戳，毫秒單位
 */
data class RepoCryptocurrencyCorrectionDayK(
    override val commodityId: String,
    override val lowestPrice: Double?,
    override val highestPrice: Double?,
    override val openingPrice: Double?,
    override val previousDealPrice: Double?,
    override val timeInMillis: Long?
):RepoCorrectionDayKRes.CorrectionDayK
