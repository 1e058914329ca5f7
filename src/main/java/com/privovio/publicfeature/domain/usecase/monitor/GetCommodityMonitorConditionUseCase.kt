/*
 * Loads the stock price-monitor conditions stored for one commodity key and turns the repository
 * records into domain values. The invoke call switches to the compute dispatcher, asks the
 * repository for the list, and maps each record through two private helpers that translate the
 * strategy and the price condition. If the repository result is a failure, the response holds an
 * empty list instead of an error.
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
 * Only code in the same module can construct this, and the dispatcher defaults to
 * DefaultDispatcherProvider when none is passed.
 */
class GetCommodityMonitorConditionUseCase internal constructor(
    private val stockMonitorConditionRepository: StockMonitorConditionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * An empty list means either no stored conditions or a failed repository lookup; callers
     * cannot tell these apart.
     */
    data class Response(
        val stockMonitorConditionList: List<StockMonitorCondition> = listOf(),
    ) {
        data class StockMonitorCondition(
            val conditionId: Long,
            val commKey: String,
            val strategyId: MonitorConditionStrategy,
            val isNeedPush: Boolean,
            val conditions: MonitorCondition.PriceCondition,
        )
    }

    suspend operator fun invoke(commKey: String): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            // Only exceptions thrown while fetching or mapping become a failed Result.
            runCatching {
                // Entries missing an id, key, known strategy or target price are skipped
                val monitorConditionList =
                    stockMonitorConditionRepository.getMonitorConditionsByCommodityId(commKey)
                        .getOrNull()
                        ?.monitorConditionList
                        ?.mapNotNull {
                            val conditionId = it.conditionId ?: return@mapNotNull null
                            // This shadows the parameter, so each entry keeps the key from its own
                            // record rather than the requested one.
                            val commKey = it.commKey ?: return@mapNotNull null
                            val strategyId =
                                mapToUseCaseStrategy(it.strategyId) ?: return@mapNotNull null
                            val conditions =
                                mapToUseCaseCondition(it.conditions) ?: return@mapNotNull null
                            // A missing push flag does not drop the entry; it is treated as false.
                            val isNeedPush = it.isNeedPush ?: false
                            Response.StockMonitorCondition(
                                conditionId,
                                commKey,
                                strategyId,
                                isNeedPush,
                                conditions,
                            )
                        } ?: listOf()
                return@runCatching Response(monitorConditionList)
            }
        }

    /**
     * Only these two strategies are supported, and any other value returns null, which drops the
     * entry.
     */
    private fun mapToUseCaseStrategy(strategy: RepoMonitorConditionStrategy) = when (strategy) {
        RepoMonitorConditionStrategy.StockPriceGreaterThanOrEqual -> MonitorConditionStrategy.StockPriceGreaterThanOrEqual
        RepoMonitorConditionStrategy.StockPriceLessThanOrEqual -> MonitorConditionStrategy.StockPriceLessThanOrEqual
        else -> null
    }

    /**
     * This returns null when the target price is null.
     */
    private fun mapToUseCaseCondition(condition: RepoMonitorCondition.PriceCondition) =
        condition.targetPrice?.let { targetPrice ->
            MonitorCondition.PriceCondition(targetPrice)
        }
}
