package com.privovio.publicfeature.datacenter.repository.inventory.crawl.data

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory

/**
 * Describe: 庫存整合Crawler Events.
 */
sealed class RepoInventoryCrawlerEvent {

    /**
     * Crawler 發生錯誤
     */
    data class OnError(val throwable: Throwable) : RepoInventoryCrawlerEvent()

    /**
     * 開始 Crawler
     */
    data object OnStartCrawler : RepoInventoryCrawlerEvent()

    /**
     * 取得一筆券商庫存
     */
    data class OnReceiveBrokerInventory(val brokerInventory: RepoBrokerInventory) :
        RepoInventoryCrawlerEvent()

}
