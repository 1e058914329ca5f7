/*
 * Updates an existing stock price monitor condition. The domain strategy in the request is
 * translated to the repository's strategy, and then the repository update runs on the compute
 * dispatcher. A failure inside the update comes back as a failed Result instead of being thrown.
 * Such a failure can be an unsupported strategy, a thrown exception or a failed Result from the
 * repository. Only the two stock price strategies can be updated, and the other strategies are
 * rejected.
 */
package com.privovio.publicfeature.domain.usecase.monitor

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.monitor.data.RepoMonitorConditionStrategy
import com.privovio.publicfeature.datacenter.repository.monitor.stock.StockMonitorConditionRepository
import com.privovio.publicfeature.datacenter.repository.monitor.stock.data.update.RepoUpdateStockMonitorConditionRequest
import com.privovio.publicfeature.domain.usecase.monitor.data.MonitorConditionStrategy
import kotlinx.coroutines.withContext

class UpdateCommodityMonitorConditionUseCase internal constructor(
    private val stockMonitorConditionRepository: StockMonitorConditionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * monitorPrice is passed through to the repository unchanged, and this use case applies no
     * range check to it.
     */
    data class Request(
        val conditionId: Long,
        val strategyId: MonitorConditionStrategy,
        val monitorPrice: Double
    )

    /**
     * runCatching wraps the whole body, so the strategy check and the repository call both report
     * errors through the returned Result.
     */
    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // For example, BrokerBuyExcess maps to null, so this line throws
            // IllegalArgumentException and invoke returns a failed Result carrying it. The
            // repository is never called in that case.
            val strategy = mapToRepoStrategy(request.strategyId) ?: throw IllegalArgumentException("Invalid strategy ID")
            stockMonitorConditionRepository.updateMonitorConditions(
                request = RepoUpdateStockMonitorConditionRequest(
                    conditionId = request.conditionId,
                    strategyId = strategy,
                    monitorPrice = request.monitorPrice
                )
            ).getOrThrow()
            // The block ends with an explicit Unit so that runCatching yields Result<Unit>,
            // whatever getOrThrow returns.
            Unit
        }
    }

    /**
     * The when lists every subtype of the sealed class, so adding a strategy breaks compilation
     * until it is mapped here. A null result means the strategy cannot be updated through this use
     * case.
     */
    private fun mapToRepoStrategy(strategy: MonitorConditionStrategy): RepoMonitorConditionStrategy? {
        return when (strategy) {
            MonitorConditionStrategy.StockPriceGreaterThanOrEqual -> RepoMonitorConditionStrategy.StockPriceGreaterThanOrEqual
            MonitorConditionStrategy.StockPriceLessThanOrEqual -> RepoMonitorConditionStrategy.StockPriceLessThanOrEqual
            MonitorConditionStrategy.BrokerBuyAndSellExcess -> null
            MonitorConditionStrategy.BrokerBuyExcess -> null
            MonitorConditionStrategy.BrokerSellExcess -> null
            MonitorConditionStrategy.CalendarEventNotificationByUsStock -> null
            MonitorConditionStrategy.TwFuturesPriceGreaterThanOrEqual -> null
            MonitorConditionStrategy.TwFuturesPriceLessThanOrEqual -> null
        }
    }
}
