/*
 * Holds a similar stock for the UI, with its id, name, score and similarity text. Price and price
 * change default to NaN when they are not given, so a missing price stays apart from a real zero.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.data

import com.privovio.publicfeature.domain.usecase.stockguru.data.similarstock.StockGuruSimilarStock

data class SimilarStock(

    /**
     * id
     */
    val stockId: String,

    /**
     * 股票名稱
     */
    val stockName: String,

    /**
     * 分數
     */
    val score: Double,

    /**
     * 相似描述
     */
    val similarities: String,

    /**
     * 價格
     */
    val price: Double = Double.NaN,

    /**
     * 價格變動
     */
    val priceChanged: Double = Double.NaN,
) {
    companion object {
        /**
         * Copies each field of the domain similar stock one to one, including price and price
         * change, so they are never left at their NaN defaults. Being internal, it can only be
         * called within the same module.
         */
        internal fun StockGuruSimilarStock.toUiSimilarStock(): SimilarStock {
            return SimilarStock(
                stockId = stockId,
                stockName = stockName,
                score = score,
                similarities = similarities,
                price = price,
                priceChanged = priceChanged
            )
        }
    }
}
