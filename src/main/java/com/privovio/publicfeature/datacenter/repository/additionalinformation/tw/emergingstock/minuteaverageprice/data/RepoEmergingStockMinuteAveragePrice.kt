package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.minuteaverageprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.data.RepoCommodityMinuteAveragePriceRes

/**
 * 興櫃股的分鐘均價
 */
data class RepoEmergingStockMinuteAveragePrice(
    override val commodityId: String,
    override val index: Int,
    override val timeInMillis: Long?,
    override val averagePrice: Double?
) : RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice
