/*
 * Picks the stock's market session from the trading-type response, then merges realtime quotes
 * with daily history and forwards the merged values to the given collector. The same session goes
 * to the realtime source and to the combiner, and emitAll suspends until the merged flow ends.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetStockCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockDetail
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockMarketTradingType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * 即時報價資料串流
 * @param stockDetail 股票明細資料
 */
internal suspend fun StockQuotationWithDetailInfoModel.transformRealtimeDataFlow(
    collector: FlowCollector<Any>,
    stockDetail: StockDetail,
    response: GetStockCommodityMarketTradingTypeUseCase.Response
) {
    // Any stock absent from the map, or with a type other than pre-market or after-market, falls
    // back to InMarketTrading.
    val stockMarketTradingType: StockMarketTradingType =
        when (val tradingType = response.commodityMarketTradingTypes[stockDetail.stockId]) {
            CommodityMarketTradingType.PreMarketTrading -> StockMarketTradingType.PreMarketTrading
            CommodityMarketTradingType.AfterMarketTrading -> StockMarketTradingType.AfterMarketTrading
            else -> StockMarketTradingType.InMarketTrading
        }

    // combine waits until both sources have emitted once, then calls the combiner with the latest
    // pair whenever either emits.
    combine(
        // 即時資料
        getRealtimeDataWithMarketTradingTypeFlow(
            stockDetail = stockDetail,
            stockMarketTradingType = stockMarketTradingType,
        ),
        // 日線
        getHistoryDayKDataFlow(stockId = stockDetail.stockId),
        realtimeWithHistoryCombiner(
            stockQuotationWithDetailInfoModel = this,
            stockMarketTradingType = stockMarketTradingType
        )
    ).also { flow ->
        collector.emitAll(
            flow = flow
        )
    }
}
