package com.privovio.publicfeature.domain.usecase.monitor

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.monitor.data.RepoMonitorConditionStrategy
import com.privovio.publicfeature.datacenter.repository.monitor.stock.StockMonitorConditionRepository
import com.privovio.publicfeature.datacenter.repository.monitor.stock.data.delete.RepoDeleteStockMonitorConditionRequest
import com.privovio.publicfeature.domain.usecase.monitor.data.MonitorConditionStrategy
import kotlinx.coroutines.withContext

/**
 * Use case for deleting commodity monitor conditions.
 *
 * @constructor Creates an instance of DeleteCommodityMonitorConditionUseCase.
 * @param dispatcherProvider The DispatcherProvider for coroutine dispatcher injection.
 * @param stockMonitorConditionRepository The repository for stock monitor conditions.
 */
class DeleteCommodityMonitorConditionUseCase internal constructor(
    private val stockMonitorConditionRepository: StockMonitorConditionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * conditionId is passed to the repository as commodityMonitorId.
     */
    data class Request(
        val conditionId: Long,
        val strategyId: MonitorConditionStrategy
    )

    /**
     * Invokes the use case to delete a commodity monitor condition.
     *
     * @param request [Request] containing the condition to delete.
     * @return [Result] of the deletion operation.
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        /**
         * Any exception, from the repository result or from the unsupported-strategy branch, is
         * returned as a failed Result instead of being thrown.
         */
        runCatching {
            val strategy = mapToRepoStrategy(strategy = request.strategyId)
            // A strategy with no repository mapping arrives here as null and falls to else, so the
            // caller gets an IllegalArgumentException failure rather than a silent no-op.
            when (strategy) {
                is RepoMonitorConditionStrategy.StockPriceGreaterThanOrEqual,
                is RepoMonitorConditionStrategy.StockPriceLessThanOrEqual -> {
                    // Both price strategies share this stock repository call. Only conditionId is
                    // sent, so strategyId picks the route, not the row deleted.
                    stockMonitorConditionRepository.deleteMonitorConditions(
                        request = RepoDeleteStockMonitorConditionRequest(conditionId = request.conditionId)
                    ).getOrThrow()
                }

                else -> throw IllegalArgumentException("Invalid strategy ID")
            }
        }
    }

    /**
     * Maps the domain strategy to the repository strategy.
     *
     * @param strategy [MonitorConditionStrategy] to map.
     * @return [RepoMonitorConditionStrategy] corresponding to the provided strategy, or null if it has none.
     */
    private fun mapToRepoStrategy(
        strategy: MonitorConditionStrategy
    ): RepoMonitorConditionStrategy? = when (strategy) {
        MonitorConditionStrategy.StockPriceGreaterThanOrEqual -> RepoMonitorConditionStrategy.StockPriceGreaterThanOrEqual
        MonitorConditionStrategy.StockPriceLessThanOrEqual -> RepoMonitorConditionStrategy.StockPriceLessThanOrEqual
        else -> null
    }
}
