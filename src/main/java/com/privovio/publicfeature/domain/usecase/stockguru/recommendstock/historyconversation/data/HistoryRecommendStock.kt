package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.historyconversation.data

/**
 * 推薦股類別
 *
 * @property stockId 股票id
 * @property stockName 股票名稱
 */
data class HistoryRecommendStock(
    val stockId: String,
    val stockName: String
)
