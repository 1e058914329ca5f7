/*
 * Holds one response point implementing RepoIndexTickAveragePriceRes.IndexTickAveragePrice:
 * commodity id, index, and an optional timestamp in milliseconds and average price.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.averageprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.data.RepoIndexTickAveragePriceRes

data class RepoIndexTickAveragePrice(

    override val commodityId: String,

    override val index: Int,

    override val timeInMillis: Long?,

    override val averagePrice: Double?,

    ) : RepoIndexTickAveragePriceRes.IndexTickAveragePrice
