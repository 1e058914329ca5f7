/*
 * Gson model for one stock in a crawl response, keyed by its stock ID and holding its detail
 * lines.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.crawl.data

import com.google.gson.annotations.SerializedName

internal data class RepoInventoryCrawlerStockResponse(
    @SerializedName("StockID")
    val stockId: String,
    @SerializedName("StockInfos")
    val details: List<RepoInventoryCrawlerDetailResponse>
)
