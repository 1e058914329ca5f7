/*
 * Gson model for one holding line of a stock in the crawler's JSON, mapping the server's field
 * names onto share count, costs and fees.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.crawl.data

import com.google.gson.annotations.SerializedName

/**
 * Only the trade type is nullable here.
 */
internal data class RepoInventoryCrawlerDetailResponse(
    @SerializedName("TradeType")
    val holdingType: Int?,
    @SerializedName("Amount")
    val share: Long,
    @SerializedName("TradeTotalCost")
    val cost: Double,
    @SerializedName("AvgTotalCost")
    val avgCost: Double,
    @SerializedName("AvgCostPrice")
    val avgPricePerShare: Double,
    @SerializedName("EstimatedFee")
    val estimatedFee: Double,
    @SerializedName("Fee")
    val fee: Double
)
