/*
 * Immutable strategy style index minute entry: time and average price may be null. The data-class
 * copy lets the repository replace fields while keeping the index.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.minute.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.data.RepoIndexMinuteAveragePriceRes

data class RepoStrategyStyleIndexMinuteAveragePrice(
    override val commodityId: String,
    override val index: Int,
    override val timeInMillis: Long?,
    override val averagePrice: Double?
) : RepoIndexMinuteAveragePriceRes.MinuteAveragePrice
