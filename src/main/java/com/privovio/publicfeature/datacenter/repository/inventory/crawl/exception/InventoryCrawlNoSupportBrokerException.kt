package com.privovio.publicfeature.datacenter.repository.inventory.crawl.exception

/**
 * 券商爬蟲不支援錯誤
 *
 * @param brokerId 不支援的券商代號
 */
internal class InventoryCrawlNoSupportBrokerException(brokerId: String) : InventoryCrawlException(
    message = "can't find crawler support for brokerId: $brokerId",
    brokerId = brokerId
)
