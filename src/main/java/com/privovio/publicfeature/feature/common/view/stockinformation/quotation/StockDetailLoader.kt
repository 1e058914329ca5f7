/*
 * Builds the stock detail shown in the quotation view. It fetches the stock's trading status and
 * its suitable strategy in the caller's scope, then maps the market state and strategy to UI
 * values.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.domain.usecase.stock.data.State
import com.privovio.publicfeature.domain.usecase.stock.data.StockProperty
import com.privovio.publicfeature.domain.usecase.stock.data.StockStrategy
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockDetail
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockMarketType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// 取得指定股票的市場類型和推薦策略
internal suspend fun CoroutineScope.loadStockDetail(
    stockId: String,
    stockProperty: StockProperty,
    model: StockQuotationWithDetailInfoModel
): StockDetail.Stock {
    // Both requests start before either is awaited, so they run concurrently.
    val statusAsync = async { model.getStockStatusUseCase(listOf(stockId)) }
    val strategyAsync = async { model.getStockStrategyUseCase(stockId) }
    // Only the first status entry's first Market state counts. A failed result, an empty list or a
    // first entry with no Market state leaves market null.
    val market = statusAsync.await().getOrNull()?.map { status ->
        status.states.filterIsInstance<State.Market>().firstOrNull()
    }?.firstOrNull()

    // A failed strategy request falls back to StockStrategy.None.
    val strategy = strategyAsync.await().getOrNull()?.suitableStrategy ?: StockStrategy.None

    // Tpex Mainboard and Twse both show as Stock, and null shows as None.
    val stockMarketType = when (market) {
        State.Market.Tpex.EmergingStock -> StockMarketType.EmergingStock
        State.Market.Tpex.Mainboard -> StockMarketType.Stock
        State.Market.Twse -> StockMarketType.Stock
        null -> StockMarketType.None
    }
    return StockDetail.Stock(
        id = stockId,
        name = stockProperty.name,
        marketType = stockMarketType,
        recommendedStrategy = model.toUiStrategy(strategy)
    )
}
