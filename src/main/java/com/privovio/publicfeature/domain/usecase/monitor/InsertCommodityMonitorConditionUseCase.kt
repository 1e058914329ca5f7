package com.privovio.publicfeature.domain.usecase.monitor

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.monitor.data.RepoMonitorConditionStrategy
import com.privovio.publicfeature.datacenter.repository.monitor.stock.StockMonitorConditionRepository
import com.privovio.publicfeature.datacenter.repository.monitor.stock.data.insert.RepoInsertStockMonitorConditionRequest
import com.privovio.publicfeature.domain.usecase.monitor.data.MonitorConditionStrategy
import kotlinx.coroutines.withContext

/**
 * Use case for inserting a commodity monitor condition.
 *
 * @property stockMonitorConditionRepository The repository for stock monitor conditions.
 * @property dispatcherProvider The dispatcher provider, defaults to [DefaultDispatcherProvider].
 */
class InsertCommodityMonitorConditionUseCase internal constructor(
    private val stockMonitorConditionRepository: StockMonitorConditionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Represents a request for inserting a monitor condition.
     *
     * @property commKey The commodity key.
     * @property strategyId The strategy ID.
     * @property monitorPrice The monitor price.
     */
    data class Request(
        val commKey: String,
        val strategyId: MonitorConditionStrategy,
        val monitorPrice: Double
    )

    suspend operator fun invoke(
        request: Request
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        /**
         * getOrThrow rethrows a failed repository Result inside runCatching, so repository
         * failures and invalid strategies both reach the caller as one failed Result.
         */
        kotlin.runCatching {
            // An unmapped strategy throws while the request is being built, so the repository is
            // never called and the caller gets a failed Result instead of an exception.
            stockMonitorConditionRepository.insertMonitorConditions(
                request = RepoInsertStockMonitorConditionRequest(
                    commKey = request.commKey,
                    strategyId = request.strategyId.mapToRepoStrategy()
                        ?: throw IllegalArgumentException("Invalid strategy ID"),
                    monitorPrice = request.monitorPrice
                )
            ).getOrThrow()
        }
    }

    /**
     * Only the two stock price strategies have a repository counterpart; every other strategy maps
     * to null.
     */
    private fun MonitorConditionStrategy.mapToRepoStrategy(): RepoMonitorConditionStrategy? {
        return when (this) {
            MonitorConditionStrategy.StockPriceGreaterThanOrEqual -> RepoMonitorConditionStrategy.StockPriceGreaterThanOrEqual
            MonitorConditionStrategy.StockPriceLessThanOrEqual -> RepoMonitorConditionStrategy.StockPriceLessThanOrEqual
            else -> {
                null
            }
        }
    }
}
