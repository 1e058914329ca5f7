/*
 * Holds one virtual futures tick as the response Tick; its fields mirror RepoFuturesTickPrice and
 * are all nullable except commodityId.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.tickprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.data.RepoCommodityTickPriceRes

data class RepoVirtualFuturesTickPrice(
    override val commodityId: String,
    override val closePrice: Double?,
    override val priceChanged: Double?,
    override val priceQuoteChanged: Double?,
    override val timeInMillis: Long?
) : RepoCommodityTickPriceRes.Tick
