package com.privovio.publicfeature.datacenter.repository.inventory.crawl.exception

/**
 * 券商系統忙碌
 *
 */
internal class InventoryCrawlClientTimeoutException(brokerId: String) : InventoryCrawlException(
    message = "券商系統忙碌中，暫時無法同步。請稍後再試",
    brokerId = brokerId
)
