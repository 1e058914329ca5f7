/*
 * Immutable UI state for the stock quotation bar with detail info. Every field has a default, so a
 * complete state can be built before any stock data exists.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation.data

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.stock.StockStrategy
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockDetail
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockMarketTradingType
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockMarketType
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockTradeStatus

/**
 * The defaults form a placeholder: a stock with empty id and name, no market type or strategy,
 * empty realtime data, no ratio or commodity, in-market trading and normal status. The data-class
 * copy() can replace any field on its own.
 */
data class StockQuotationBarWithDetailInfoUiState(
    val stockDetail: StockDetail = StockDetail.Stock(
        stockId = "",
        stockName = "",
        stockMarketType = StockMarketType.None,
        stockStrategy = StockStrategy.None
    ),
    val stockRealtimeData: StockRealtimeData = StockRealtimeData(),
    val totalRatio: Double? = null,
    val stockMarketTradingType: StockMarketTradingType = StockMarketTradingType.InMarketTrading,
    val stockTradeStatus: StockTradeStatus = StockTradeStatus.Normal,
    val commodity: AppCommodity? = null
)
