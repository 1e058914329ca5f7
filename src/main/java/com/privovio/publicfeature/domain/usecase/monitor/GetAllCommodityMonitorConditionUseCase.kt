/*
 * Loads all stock monitor conditions from the repository and turns them into use-case models on
 * the compute dispatcher. invoke maps each repository condition field by field, using
 * mapToUseCaseStrategy and mapToUseCaseCondition for the strategy and price parts. Entries without
 * an id, a key, a supported strategy or a target price are dropped. A failed repository result
 * becomes an empty list rather than a failure.
 */
package com.privovio.publicfeature.domain.usecase.monitor

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.monitor.data.RepoMonitorCondition
import com.privovio.publicfeature.datacenter.repository.monitor.data.RepoMonitorConditionStrategy
import com.privovio.publicfeature.datacenter.repository.monitor.stock.StockMonitorConditionRepository
import com.privovio.publicfeature.domain.usecase.monitor.data.MonitorCondition
import com.privovio.publicfeature.domain.usecase.monitor.data.MonitorConditionStrategy
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider, and passing another changes where invoke
 * runs its mapping.
 */
class GetAllCommodityMonitorConditionUseCase internal constructor(
    private val stockMonitorConditionRepository: StockMonitorConditionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * The default empty list lets a bare Response stand for "no conditions".
     */
    data class Response(
        val stockMonitorConditionList: List<StockMonitorCondition> = emptyList()
    ) {

        data class StockMonitorCondition(
            val conditionId: Long,
            val commKey: String,
            val strategyId: MonitorConditionStrategy,
            val isNeedPush: Boolean,
            val conditions: MonitorCondition.PriceCondition
        )
    }

    /**
     * The result is a failure only if something inside the block throws, because a repository
     * failure is turned into a success with an empty list through getOrNull and orEmpty.
     */
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                Response(
                    stockMonitorConditionList = stockMonitorConditionRepository
                        .getAllMonitorConditions()
                        .getOrNull()
                        ?.monitorConditionList
                        // Conditions missing a required field are skipped
                        ?.mapNotNull { repoMonitorCondition ->
                            repoMonitorCondition.let {
                                // A missing isNeedPush becomes false, but a null in any other
                                // field skips the entry, so a condition with conditionId 5 and a
                                // null commKey is left out.
                                Response.StockMonitorCondition(
                                    conditionId = it.conditionId ?: return@mapNotNull null,
                                    commKey = it.commKey ?: return@mapNotNull null,
                                    strategyId = mapToUseCaseStrategy(it.strategyId)
                                        ?: return@mapNotNull null,
                                    isNeedPush = it.isNeedPush ?: false,
                                    conditions = mapToUseCaseCondition(it.conditions)
                                        ?: return@mapNotNull null
                                )
                            }
                        }
                        .orEmpty()
                )
            }
        }
    }

    private fun mapToUseCaseStrategy(
        strategy: RepoMonitorConditionStrategy
    ): MonitorConditionStrategy? {
        // Only two strategies map, and any other value returns null, which makes invoke drop that
        // condition.
        return when (strategy) {
            RepoMonitorConditionStrategy.StockPriceGreaterThanOrEqual -> MonitorConditionStrategy.StockPriceGreaterThanOrEqual
            RepoMonitorConditionStrategy.StockPriceLessThanOrEqual -> MonitorConditionStrategy.StockPriceLessThanOrEqual
            else -> null
        }
    }

    private fun mapToUseCaseCondition(
        condition: RepoMonitorCondition.PriceCondition
    ): MonitorCondition.PriceCondition? {
        // A null targetPrice yields null and the condition is skipped; otherwise the price is
        // wrapped as it is.
        return condition.targetPrice?.let { targetPrice ->
            return@let MonitorCondition.PriceCondition(targetPrice)
        }
    }
}
