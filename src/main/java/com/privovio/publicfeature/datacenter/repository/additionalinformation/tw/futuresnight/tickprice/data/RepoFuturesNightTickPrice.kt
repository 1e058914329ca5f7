/*
 * Immutable per-commodity tick row that fulfils the RepoCommodityTickPriceRes.Tick contract; every
 * price and time field is nullable, while commodityId is required.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.tickprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.data.RepoCommodityTickPriceRes

data class RepoFuturesNightTickPrice(
    override val commodityId: String,
    override val closePrice: Double?,
    override val priceChanged: Double?,
    override val priceQuoteChanged: Double?,
    override val timeInMillis: Long?
): RepoCommodityTickPriceRes.Tick
