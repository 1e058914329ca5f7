package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.averageprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.data.RepoIndexTickAveragePriceRes

/**
 * 策略風格指數行情均價
 */
data class RepoStrategyStyleIndexTickAveragePrice(
    override val commodityId: String,
    override val index: Int,
    override val timeInMillis: Long?,
    override val averagePrice: Double?
) : RepoIndexTickAveragePriceRes.IndexTickAveragePrice
