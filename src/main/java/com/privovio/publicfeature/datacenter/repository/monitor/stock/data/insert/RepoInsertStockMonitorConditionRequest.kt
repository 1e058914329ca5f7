/*
 * Asks to create a stock price monitor for a commKey, pairing a strategy with a trigger price.
 */
package com.privovio.publicfeature.datacenter.repository.monitor.stock.data.insert

import com.privovio.publicfeature.datacenter.repository.monitor.data.RepoMonitorConditionStrategy

data class RepoInsertStockMonitorConditionRequest(
    val commKey: String,
    val strategyId: RepoMonitorConditionStrategy,
    val monitorPrice: Double
)
