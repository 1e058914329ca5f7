/*
 * Immutable value for one minute slot of an index's average price, where index is the slot number
 * and the time and average may be null.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.minuteaverageprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.data.RepoIndexMinuteAveragePriceRes

data class RepoIndexMinuteAveragePrice(
    override val commodityId: String,
    override val index: Int,
    override val timeInMillis: Long?,
    override val averagePrice: Double?
): RepoIndexMinuteAveragePriceRes.MinuteAveragePrice
