package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.tickprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.data.RepoCommodityTickPriceRes

/**
 * Tw index tick price
 */
data class RepoIndexTickPrice(
    override val commodityId: String,
    override val closePrice: Double?,
    override val priceChanged: Double?,
    override val priceQuoteChanged: Double?,
    override val timeInMillis: Long?,
) : RepoCommodityTickPriceRes.Tick
