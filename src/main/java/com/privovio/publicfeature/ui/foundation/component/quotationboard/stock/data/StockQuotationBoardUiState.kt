package com.privovio.publicfeature.ui.foundation.component.quotationboard.stock.data

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import java.util.Calendar

/**
 * 盤面資訊
 */
data class StockQuotationBoardUiState(
    // 股票行情種類
    val stockQuotationBoardInfo: StockQuotationBoardInfo? = null,
    // 開盤
    val openingPrice: Double? = null,
    // 最高
    val highestPrice: Double? = null,
    // 最低
    val lowestPrice: Double? = null,
    // 收盤
    val closePrice: Double? = null,
    // 漲跌
    val priceChanged: Double? = null,
    // 漲跌幅
    val priceQuoteChanged: Double? = null,
    // 交易時間
    val tradeDate: Calendar? = null,
    // 成交額
    val dealAmount: Long? = null,
    // 成交量
    val totalVolume: Long? = null,
    val commodity: AppCommodity? = null,
    // 漲停價
    val limitUp: Double? = null,
    // 跌停價
    val limitDown: Double? = null,
)
