/*
 * Splits the requested ids into emerging and other stocks, asks each tick source only for its own
 * ids, and emits one map of ticks keyed by stock id. The status look-up runs each time the flow is
 * collected.
 */
package com.privovio.findingbroker.repositoryusecase.instanttick

import com.privovio.findingbroker.repositoryusecase.market.emergingStockIds
import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import com.privovio.publicfeature.instanttick.Tick
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/** Ticks of Taiwan stocks: emerging stocks from their own source, the others from the listed one. */
class TaiwanStockInstantTickUseCaseImpl(
    private val getStockStatusUseCase: GetStockStatusUseCase,
    private val instantTickTaiwanStockUseCase: InstantTickUseCase,
    private val instantTickEmergingStockUseCase: InstantTickUseCase
) : InstantTickUseCase {
    override fun invoke(stockIds: List<String>): Flow<Map<String, Tick>> = flow {
        val emerging = getStockStatusUseCase.emergingStockIds(stockIds)
        val listed = stockIds.filterNot(emerging::contains)
        emitAll(
            when {
                emerging.isEmpty() -> instantTickTaiwanStockUseCase(listed)
                listed.isEmpty() -> instantTickEmergingStockUseCase(emerging.toList())
                else -> combine(
                    instantTickTaiwanStockUseCase(listed),
                    instantTickEmergingStockUseCase(emerging.toList())
                ) { taiwan, emergingTicks -> taiwan + emergingTicks }
            }
        )
    }
}
