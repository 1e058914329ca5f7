/*
 * Holds one crawl outcome per broker account: the account paired with either its downloaded
 * inventories or the error that stopped it.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.crawl.data

import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerAccount
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory

/**
 * 下載庫存結果
 */
sealed class RepoInventoryCrawlResult {

    /**
     * Both cases carry the account, so each outcome can be matched back to the account that was
     * requested.
     */
    abstract val brokerAccount: RepoBrokerAccount

    data class Success(
        override val brokerAccount: RepoBrokerAccount,
        val brokerInventories: List<RepoBrokerInventory>
    ) : RepoInventoryCrawlResult()

    data class Failure(
        override val brokerAccount: RepoBrokerAccount,
        val throwable: Throwable
    ) : RepoInventoryCrawlResult()

}
