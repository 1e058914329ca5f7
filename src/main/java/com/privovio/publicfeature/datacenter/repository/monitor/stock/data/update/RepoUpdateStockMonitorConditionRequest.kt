/*
 * Sets a new strategy and monitor price on an existing condition found by conditionId; the commKey
 * is not part of this request.
 */
package com.privovio.publicfeature.datacenter.repository.monitor.stock.data.update

import com.privovio.publicfeature.datacenter.repository.monitor.data.RepoMonitorConditionStrategy

data class RepoUpdateStockMonitorConditionRequest(
    val conditionId: Long,
    val strategyId: RepoMonitorConditionStrategy,
    val monitorPrice: Double
)
