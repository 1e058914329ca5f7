/*
 * Holds one row of commodity price data: close price, price change and quote change, tagged with
 * its repo index type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90723697.data

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723684.data.RepoIndexType

data class Dtno90723697(
    val commodityId: String?,
    val commodityName: String?,
    val date: String?,
    val closePrice: Double?,
    val priceChange: Double?,
    val quoteChange: Double?,
    val repoIndexType: RepoIndexType
)
