/*
 * Immutable tick for one international index commodity, implementing
 * RepoCommodityTickPriceRes.Tick; every field except commodityId may be null, as in mapped
 * placeholder ticks.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.tickprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.data.RepoCommodityTickPriceRes

data class RepoInternationalIndexTickPrice(
    override val commodityId: String,
    override val closePrice: Double?,
    override val priceChanged: Double?,
    override val priceQuoteChanged: Double?,
    override val timeInMillis: Long?,
) : RepoCommodityTickPriceRes.Tick
