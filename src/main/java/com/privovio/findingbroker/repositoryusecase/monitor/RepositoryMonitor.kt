/*
 * Holds one monitor condition: the stock, broker, strategy, volume and whether it notifies.
 */
package com.privovio.findingbroker.repositoryusecase.monitor

data class RepositoryMonitor(
    val conditionId: Long,
    val stockId: String,
    val brokerId: String,
    val strategy: RepositoryMonitorStrategy,
    val volume: Long,
    val isNotifiable: Boolean,
)
