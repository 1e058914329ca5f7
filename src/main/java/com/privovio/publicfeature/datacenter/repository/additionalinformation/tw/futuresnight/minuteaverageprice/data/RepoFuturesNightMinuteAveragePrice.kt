package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.minuteaverageprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.data.RepoCommodityMinuteAveragePriceRes

/**
 * 走 tw data-center 取回的期貨分鐘均價
 * 此 class 不適合直接對外使用.
 */
internal data class RepoFuturesNightMinuteAveragePrice(
    override val commodityId: String,
    override val index: Int,
    override val timeInMillis: Long?,
    override val averagePrice: Double?
) : RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice
