package com.privovio.publicfeature.domain.usecase.tradehistory

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.StockTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.data.RepoStockTickTradeUnit
import com.privovio.publicfeature.domain.usecase.tradehistory.data.StockTradeHistory
import kotlinx.coroutines.withContext

/**
 * Load more historical trade ticks for a given base serial number.
 *
 * Internally maps the repository's tick model into the domain [StockTradeHistory].
 */
class LoadMoreStockTradeHistoryUseCase(
    private val stockTickRepository: StockTickRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Runs on the compute dispatcher. runCatching turns a failed repository Result, rethrown by
     * getOrThrow, or any other exception into a failed Result, so the caller does not receive an
     * exception.
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val ticks = stockTickRepository.getTicks(
                    commodityId = request.commodityId,
                    tradeUnit = request.tradeUnit,
                    baseSerialNumber = request.baseSerialNumber,
                    fetchCount = request.fetchCount
                ).getOrThrow()
                Response(tradeHistories = ticks.map { it.toDomain() })
            }
        }

    /**
     * The defaults match the realtime request: board-lot unit and 100 records.
     */
    data class Request(
        val commodityId: String,
        val baseSerialNumber: Long,
        val tradeUnit: RepoStockTickTradeUnit = RepoStockTickTradeUnit.BoardLot,
        val fetchCount: Int = 100
    )

    data class Response(
        val tradeHistories: List<StockTradeHistory>
    )
}
