/*
 * Holds one international futures tick as a response value that fits the shared Tick shape. Every
 * price and time field is nullable, and it has no index or serial number.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.tickprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.data.RepoCommodityTickPriceRes

internal data class RepoInternationalFuturesTickPrice(
    override val commodityId: String,
    override val closePrice: Double?,
    override val priceChanged: Double?,
    override val priceQuoteChanged: Double?,
    override val timeInMillis: Long?,
) : RepoCommodityTickPriceRes.Tick
