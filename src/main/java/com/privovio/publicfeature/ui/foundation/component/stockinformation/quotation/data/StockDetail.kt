/*
 * Models a quoted security as exactly one of two kinds, Etf or Stock. Each kind overrides stockId
 * and stockName and forwards them to the base constructor, so code holding a StockDetail can read
 * both without checking the kind. An exhaustive when over it must handle both subclasses.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data

import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.etf.EtfAttribute
import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.etf.EtfDividendType
import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.stock.StockStrategy

/**
 * 股票屬性(Etf or Stock)
 */
sealed class StockDetail(
    open val stockId: String,
    open val stockName: String
) {

    /**
     * ETF kind. As a data class, equality and copy cover all five properties.
     */
    data class Etf(
        override val stockId: String,
        override val stockName: String,
        val etfAttribute: EtfAttribute,
        val etfDividendType: EtfDividendType,
        val isLeveragedCommodity: Boolean
    ) : StockDetail(stockId, stockName)

    /**
     * Stock kind, which carries a market type and strategy in place of the ETF fields.
     */
    data class Stock(
        override val stockId: String,
        override val stockName: String,
        val stockMarketType: StockMarketType,
        val stockStrategy: StockStrategy,
    ) : StockDetail(stockId, stockName)
}
