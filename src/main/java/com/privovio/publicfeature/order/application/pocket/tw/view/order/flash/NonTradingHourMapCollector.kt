package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetStockCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that maps commodity market trading types to a boolean indicating
 * whether the first of the given commodities with a known trading type is in market trading.
 *
 * @property collector The downstream collector to emit the mapped [Boolean] value to.
 * @property commodityIds The list of commodity IDs to check for trading status, in order.
 */
class NonTradingHourMapCollector(
    private val collector: FlowCollector<Boolean>,
    private val commodityIds: List<String>
) : FlowCollector<GetStockCommodityMarketTradingTypeUseCase.Response> {

    override suspend fun emit(value: GetStockCommodityMarketTradingTypeUseCase.Response) {
        val commodityMarketTradingTypes = value.commodityMarketTradingTypes
        // Order of commodityIds matters: ids missing from the map are skipped and the first
        // present one wins, e.g. ids ["A","B"] with only "B" in the map uses "B"'s type.
        val tradingType = commodityIds.firstNotNullOfOrNull { id ->
            commodityMarketTradingTypes[id]
        }
        // An empty id list or no id found gives null, which emits false.
        collector.emit(tradingType == CommodityMarketTradingType.InMarketTrading)
    }
}
