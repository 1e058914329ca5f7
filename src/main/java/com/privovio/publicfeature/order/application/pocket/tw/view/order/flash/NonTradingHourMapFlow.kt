package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetStockCommodityMarketTradingTypeUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that maps commodity market trading types to a boolean indicating
 * whether the first of the given commodities with a known trading type is in market trading.
 *
 * This flow looks up the response from
 * [GetStockCommodityMarketTradingTypeUseCase] for the specified [commodityIds] in order
 * and emits `true` if the first type found is
 * [com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType.InMarketTrading].
 *
 * @property upstream The upstream flow that emits [GetStockCommodityMarketTradingTypeUseCase.Response].
 * @property commodityIds The list of commodity IDs to check for trading status.
 */
class NonTradingHourMapFlow(
    private val upstream: Flow<GetStockCommodityMarketTradingTypeUseCase.Response>,
    private val commodityIds: List<String>
) : Flow<Boolean> {

    /**
     * Each Response yields exactly one Boolean, including false when no id matches; repeated equal
     * values are passed on unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            NonTradingHourMapCollector(collector, commodityIds)
        )
    }
}
