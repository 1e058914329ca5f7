package com.privovio.publicfeature.datacenter.repository.inventory.data

/**
 * 券商庫存
 *
 * @property brokerId 券商分公司代碼
 * @property brokerName 券商分公司名稱
 * @property subBrokerId 券商分公司分點代碼
 * @property updateTimeInMillis 庫存更新日(時間戳記)
 * @property isOpen 總開關
 * @property inventories 庫存列表
 */
data class RepoBrokerInventory(
    val brokerId: String,
    val brokerName: String,
    val subBrokerId: String,
    val updateTimeInMillis: Long,
    val isOpen: Boolean,
    val inventories: List<RepoStockInventory>
)
