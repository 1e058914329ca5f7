/*
 * Carries the list of stock price-monitor conditions that a read returns, each pairing a strategy
 * with a price condition.
 */
package com.privovio.publicfeature.datacenter.repository.monitor.stock.data.get

import com.privovio.publicfeature.datacenter.repository.monitor.data.RepoMonitorCondition
import com.privovio.publicfeature.datacenter.repository.monitor.data.RepoMonitorConditionStrategy

data class RepoStockMonitorConditionRes(
    val monitorConditionList: List<StockMonitorCondition>
) {

    /**
     * Only strategyId and conditions are non-null; the id, commKey and push flag may be absent.
     */
    data class StockMonitorCondition(
        val conditionId: Long?,
        val commKey: String?,
        val strategyId: RepoMonitorConditionStrategy,
        val isNeedPush: Boolean?,
        val conditions: RepoMonitorCondition.PriceCondition
    )
}
