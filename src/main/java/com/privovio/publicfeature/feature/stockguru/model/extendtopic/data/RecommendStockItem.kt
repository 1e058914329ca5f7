/*
 * Models recommendation list entries: one fixed "再來一檔!" item, or a stock titled as name(ID), e.g.
 * stockName "X", stockId "1234" gives "X(1234)".
 */
package com.privovio.publicfeature.feature.stockguru.model.extendtopic.data

sealed class RecommendStockItem(open val title: String) {
    /**
     * 再來一檔!
     */
    object AnotherRecommendStock : RecommendStockItem(title = "再來一檔!")

    /**
     * 股票資訊
     * @param stockId 股票ID
     * @param stockName 股票名稱
     */
    data class RecommendStock(val stockId: String, val stockName: String) : RecommendStockItem(title = "${stockName}($stockId)")
}
