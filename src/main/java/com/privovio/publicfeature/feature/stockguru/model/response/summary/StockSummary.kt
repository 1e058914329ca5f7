/*
 * Mirrors the domain StockSummary as a UI model and converts between the two; only stockId and
 * content are carried in both directions.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.summary

/**
 * @property stockId 股票代碼
 * @property stockName 股票名稱
 * @property content 摘要內容
 * @property hasClick 是否已點擊過
 */
data class StockSummary(
    val stockId: String,
    val stockName: String,
    val content: String,
    val hasClick: Boolean,
) {
    internal companion object {
        /**
         * The caller supplies stockName, and hasClick always starts as false.
         */
        internal fun com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockSummary.toUiStockSummary(
            stockName: String,
        ) = StockSummary(
            stockId = stockId,
            stockName = stockName,
            content = content,
            hasClick = false,
        )

        /**
         * stockName and hasClick are dropped here.
         */
        internal fun StockSummary.toUseCaseStockSummary() =
            com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockSummary(
                stockId = stockId,
                content = content,
            )
    }
}
