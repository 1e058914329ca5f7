/*
 * Declares the suspend contract for checking broker support and downloading inventories for a
 * batch of broker accounts, each call returning a Result.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.crawl

import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerAccount
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.data.RepoInventoryCrawlResult

interface InventoryCrawlerRepository {

    /**
     * A failed Result means the check itself failed, which is distinct from a successful false.
     */
    suspend fun isBrokerSupport(brokerId: String): Result<Boolean>

    /**
     * 下載庫存
     */
    suspend fun crawlInventories(brokerAccounts: List<RepoBrokerAccount>): Result<List<RepoInventoryCrawlResult>>

}
