/*
 * Carries a futures commodity's average price for one minute slot: its commodityId, its index, and
 * a nullable timeInMillis and averagePrice.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.minuteaverageprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.data.RepoCommodityMinuteAveragePriceRes

data class RepoFuturesMinuteAveragePrice(
    override val commodityId: String,
    override val index: Int,
    override val timeInMillis: Long?,
    override val averagePrice: Double?
) : RepoCommodityMinuteAveragePriceRes.MinuteAveragePrice
