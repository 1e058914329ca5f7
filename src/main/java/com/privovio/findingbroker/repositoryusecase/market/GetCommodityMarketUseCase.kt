package com.privovio.findingbroker.repositoryusecase.market

import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import com.privovio.publicfeature.domain.usecase.stock.data.State

/**
 * The market each stock trades on (listed, OTC main board or emerging), from the stock status
 * look-up. A stock whose status cannot be had counts as listed, so it goes to the Taiwan-stock
 * sources.
 */
class GetCommodityMarketUseCase(private val getStockStatusUseCase: GetStockStatusUseCase) {
    suspend operator fun invoke(stockIds: List<String>): Map<String, State.Market?> =
        getStockStatusUseCase(stockIds).getOrNull().orEmpty()
            .associate { it.stockId to it.firstOrNull(State.Market::class.java) }
}

/** The ids among [stockIds] of emerging stocks. */
internal suspend fun GetStockStatusUseCase.emergingStockIds(stockIds: List<String>): Set<String> =
    GetCommodityMarketUseCase(this)(stockIds).filterValues { it is State.Market.Tpex.EmergingStock }.keys
