package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.minuteaverageprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.data.RepoCommodityMinuteAveragePriceRes

/**
 * 分鐘均價
 */
data class RepoStockMinuteAveragePrice(
    override val commodityId: String,
    override val index: Int,
    override val timeInMillis: Long?,
    override val averagePrice: Double?
) : RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice
