/*
 * Builds a continuously updating overview of one stock by joining its commodity data (reference
 * price, limit up and down) with its instant tick stream, turning each text field into a
 * BigDecimal. For Commodity.EMPTY neither upstream use case is called, and single placeholder
 * values stand in. The tick side passes through throttleLatest with 250 ms before combine, so a
 * new overview follows each emission from either source once both have produced a first value.
 */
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

class BoardLotTransactionUseCase(
    private val instantTickUseCase: InstantTickUseCase,
    private val stockCommodityUseCase: StockCommodityUseCase
) {
    /**
     * 取得商品概覽
     *
     * ※持續收值
     *
     * @param commodity 商品
     * */
    fun getCommodityOverview(commodity: Commodity): Flow<CommodityOverview> {
        // No lookup is made for an empty commodity; one placeholder is emitted so that combine
        // still receives a first value.
        val commoditySource = if (commodity == Commodity.EMPTY) {
            flowOf(value = StockCommodity("", ""))
        } else {
            getStockCommoditySource(stockId = commodity.id)
        }

        val stockInstantSource = (
            if (commodity == Commodity.EMPTY) {
                flowOf(Tick(""))
            } else {
                getStockInstantSource(stockId = commodity.id)
            }
        ).throttleLatest(timeMillis = 250)

        // combine emits nothing until each source has emitted at least once, then pairs the newest
        // commodity with the newest tick on every emission.
        return combine(
            commoditySource,
            stockInstantSource
        ) { commodity, instant ->
            CommodityOverview(
                price = instant.closePrice.toBigDecimalOrNull(),
                referencePrice = commodity.referencePrice.toBigDecimalOrNull(),
                upAndDown = instant.priceChanged.toBigDecimalOrNull(),
                upAndDownPercentage = instant.priceChangedPercentage.toBigDecimalOrNull(),
                volume = instant.tickVolume.toBigDecimalOrNull(),
                limitUp = commodity.limitUp.toBigDecimalOrNull(),
                limitDown = commodity.limitDown.toBigDecimalOrNull(),
                transactionType = instant.transactionType
            )
        }
    }

    /**
     * 取得商品
     *
     * ※ 不會持續收值
     *
     * @param stockId 商品ID
     *
     * @return [StockCommodity]
     * */
    private fun getStockCommoditySource(stockId: String): Flow<StockCommodity> {
        // Only the entry whose stockId matches is kept; mapNotNull drops emissions without it, so
        // the overview keeps its previous commodity values.
        return stockCommodityUseCase
            .invoke(stockIds = listOf(stockId))
            .mapNotNull {
                it.firstOrNull { stockCommodity ->
                    stockCommodity.stockId == stockId
                }
            }
    }

    /**
     * 取得商品即時資訊
     *
     * ※持續收值
     *
     * @param stockId 商品ID
     *
     * @return [Tick]
     * */
    private fun getStockInstantSource(stockId: String): Flow<Tick> {
        return instantTickUseCase
            .invoke(stockIds = listOf(stockId))
            .mapNotNull {
                // Ticks arrive keyed by stock ID; a map without this ID is skipped instead of
                // passing null downstream.
                it[stockId]
            }
    }
}
