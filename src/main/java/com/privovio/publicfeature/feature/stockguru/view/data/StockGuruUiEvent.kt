/*
 * Actions the screen asks for: linking to a stock by id and name, or opening a URL.
 */
package com.privovio.publicfeature.feature.stockguru.view.data

/**
 * Being sealed, a when over it can cover all four cases without an else branch.
 */
sealed class StockGuruUiEvent {
    data class LinkToSimilarStock(val stockId: String, val stockName: String) : StockGuruUiEvent()
    data class LinkToRecommendStock(val stockId: String, val stockName: String) : StockGuruUiEvent()
    data class ShowFullStockPicture(val url: String) : StockGuruUiEvent()
    data class LinkToNewsWebView(val url: String) : StockGuruUiEvent()
}
