/*
 * Carries a monitor condition for the use-case layer, plus whether a guide is needed.
 */
package com.privovio.findingbroker.repositoryusecase.monitor

data class UseCaseMonitor(
    val isNeedGuide: Boolean,
    val conditionId: Long,
    val stockId: String,
    val brokerId: String,
    val strategy: RepositoryMonitorStrategy,
    val volume: Long,
    val isNotifiable: Boolean
)
