/*
 * Holds one recommendation result: an optional description and time title, plus the list of
 * recommended stocks, each given by id and name.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.data

data class RecommendInfo(
    val description: String?,
    val recommendStockList: List<RecommendStock>,
    val timeTitle: String?
) {
    data class RecommendStock(
        val stockId: String,
        val stockName: String
    )
}
