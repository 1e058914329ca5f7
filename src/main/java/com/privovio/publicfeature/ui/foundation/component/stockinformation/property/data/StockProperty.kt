package com.privovio.publicfeature.ui.foundation.component.stockinformation.property.data

/**
 * 股票代號、股票名稱
 */
data class StockProperty(
    val stockId: String,
    val stockName: String
)
