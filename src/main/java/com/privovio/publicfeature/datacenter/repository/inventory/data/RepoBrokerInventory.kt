/*
 * Models one broker's inventory and merges a list of them into one entry per sub-broker.
 * mergeSubBrokers groups entries by subBrokerId and folds each group into a pair. The pair holds
 * the latest update time and a map from stockId to stock inventory. A stock that appears again is
 * combined through RepoStockInventory.merge. Each result takes the given brokerId and brokerName.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.data

import kotlin.math.max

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

/**
 * 合併分點
 *
 * @receiver 券商庫存資料
 * @param brokerId 券商id
 * @param brokerName 券商名稱
 *
 * @return 合併券商以後的庫存
 */
fun List<RepoBrokerInventory>.mergeSubBrokers(brokerId: String, brokerName: String): List<RepoBrokerInventory> {
    return this.groupBy { it.subBrokerId }.mapValues {
        // The fold starts at time 0L and keeps the maximum, so entries stamped 100 and 250 yield
        // 250. An empty receiver yields an empty list.
        it.value.fold(initial = Pair(0L, emptyMap<String, RepoStockInventory>())) { accumulator, repoBrokerInventory ->
            val maxUpdateTimeInMillis = max(accumulator.first, repoBrokerInventory.updateTimeInMillis)

            /**
             * 個股庫存
             * key: 個股
             * value: 個股庫存
             */
            val stockIdToStockInventoryMap: MutableMap<String, RepoStockInventory> = accumulator.second.toMutableMap()
            repoBrokerInventory.inventories.forEach { repoStockInventory ->
                val key: String = repoStockInventory.stockId
                var value: RepoStockInventory = repoStockInventory
                // The first occurrence of a stockId is stored as it is, and later ones are merged
                // into the stored value.
                stockIdToStockInventoryMap[key]?.let {
                    value = it.merge(repoStockInventory)
                }
                stockIdToStockInventoryMap[key] = value
            }

            // The map is copied at each step, so earlier accumulator states are left unchanged.
            accumulator.copy(
                first = maxUpdateTimeInMillis,
                second = stockIdToStockInventoryMap
            )
        }.let { pair ->
            val (updateTimeInMillis, stockInventoryMap) = pair
            val subBrokerId = it.key
            // The merged entry is open if at least one entry in its group is open.
            val isOpen = it.value.any { it.isOpen }
            RepoBrokerInventory(
                brokerId = brokerId,
                brokerName = brokerName,
                subBrokerId = subBrokerId,
                updateTimeInMillis = updateTimeInMillis,
                isOpen = isOpen,
                inventories = stockInventoryMap.values.toList()
            )
        }
    }.values.toList()
}
