/*
 * Splits the requested ids by market and merges the two sources. Ids the status look-up reports as
 * emerging go to the emerging source. Every other id, including one whose status is unknown, goes
 * to the listed source. The look-up runs each time the flow is collected.
 */
package com.privovio.findingbroker.repositoryusecase.commodity

import com.privovio.findingbroker.repositoryusecase.market.emergingStockIds
import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/** Commodity data of Taiwan stocks: emerging stocks from their own source, the others from the listed one. */
class TaiwanStockCommodityUseCaseImpl(
    private val getStockStatusUseCase: GetStockStatusUseCase,
    private val taiwanUseCase: StockCommodityUseCase,
    private val emergingUseCase: StockCommodityUseCase
) : StockCommodityUseCase {
    override fun invoke(stockIds: List<String>) = flow {
        val emerging = getStockStatusUseCase.emergingStockIds(stockIds)
        val listed = stockIds.filterNot(emerging::contains)
        emitAll(
            when {
                emerging.isEmpty() -> taiwanUseCase(listed)
                listed.isEmpty() -> emergingUseCase(emerging.toList())
                else -> combine(taiwanUseCase(listed), emergingUseCase(emerging.toList())) { a, b -> a + b }
            }
        )
    }
}
