/*
 * Gson model for one broker account's crawled inventory: the broker and sub-broker ids plus a list
 * of per-stock entries.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.crawl.data

import com.google.gson.annotations.SerializedName

internal data class RepoInventoryCrawlerResponse(
    @SerializedName("BrokerId")
    val brokerId: String,
    @SerializedName("SubBrokerId")
    val subBrokerId: String,
    @SerializedName("InStockData")
    val inventories: List<RepoInventoryCrawlerStockResponse>
)
