package com.privovio.publicfeature.order.usecase.common.order

import com.privovio.publicfeature.commodity.usecase.StockCommodity
import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import com.privovio.publicfeature.instanttick.Tick
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import com.privovio.publicfeature.order.ext.throttleLatest
import com.privovio.publicfeature.order.ext.toBigDecimalOrNull
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull

/**
 * Builds a live price overview for one commodity by merging its stock commodity data with its
 * instant ticks.
 */
class OddLotTransactionUseCase(
    private val instantTickUseCase: InstantTickUseCase,
    private val stockCommodityUseCase: StockCommodityUseCase
) {
    /**
     * combine emits nothing until both sources have emitted once, then re-emits on every new value
     * from either side, paired with the other side's latest value; each numeric text field is
     * parsed with toBigDecimalOrNull.
     */
    fun getCommodityOverview(commodity: Commodity): Flow<CommodityOverview> {
        // For Commodity.EMPTY neither use case is called: each source emits one fixed placeholder,
        // so the combined flow yields a single overview and then completes.
        val stockCommoditySource = if (commodity == Commodity.EMPTY) {
            flowOf(StockCommodity("", ""))
        } else {
            getStockCommoditySource(commodity.id)
        }

        // The 250 ms throttleLatest call applies to whichever branch the if picks, the placeholder
        // as well as the live ticks.
        val stockInstantSource = if (commodity == Commodity.EMPTY) {
            flowOf(Tick(""))
        } else {
            getStockInstantSource(commodity.id)
        }.throttleLatest(250L)

        return combine(
            stockCommoditySource,
            stockInstantSource
        ) { stockCommodity: StockCommodity, tick: Tick ->
            CommodityOverview(
                price = tick.closePrice.toBigDecimalOrNull(),
                referencePrice = stockCommodity.referencePrice.toBigDecimalOrNull(),
                upAndDown = tick.priceChanged.toBigDecimalOrNull(),
                upAndDownPercentage = tick.priceChangedPercentage.toBigDecimalOrNull(),
                volume = tick.tickVolume.toBigDecimalOrNull(),
                limitUp = stockCommodity.limitUp.toBigDecimalOrNull(),
                limitDown = stockCommodity.limitDown.toBigDecimalOrNull(),
                transactionType = tick.transactionType
            )
        }
    }

    /**
     * Requests a one-element list and keeps only the entry whose stockId matches; mapNotNull drops
     * emissions without a match, so the overview waits instead of failing.
     */
    private fun getStockCommoditySource(stockId: String): Flow<StockCommodity> {
        return stockCommodityUseCase(listOf(stockId))
            .mapNotNull { stockCommodityList ->
                stockCommodityList.firstOrNull {
                    it.stockId == stockId
                }
            }
    }

    /**
     * Picks the tick keyed by stockId from each emitted map; a map without that key produces no
     * emission.
     */
    private fun getStockInstantSource(stockId: String): Flow<Tick> {
        return instantTickUseCase(listOf(stockId))
            .mapNotNull { tickMap ->
                tickMap[stockId]
            }
    }
}
