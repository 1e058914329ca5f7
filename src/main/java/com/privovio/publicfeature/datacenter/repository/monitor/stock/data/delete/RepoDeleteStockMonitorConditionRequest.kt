package com.privovio.publicfeature.datacenter.repository.monitor.stock.data.delete

/**
 * 刪除個股異動條件請求
 *
 * @param conditionId 個股異動條件id
 */
public data class RepoDeleteStockMonitorConditionRequest(
    val conditionId: Long
)
