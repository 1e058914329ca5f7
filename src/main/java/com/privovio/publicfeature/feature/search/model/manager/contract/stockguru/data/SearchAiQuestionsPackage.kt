package com.privovio.publicfeature.feature.search.model.manager.contract.stockguru.data

/**
 * AI問題包
 *
 * @property commodityId 股票編號
 * @property commodityName 股票名稱
 * @property targetQuestion 目標顯示問題
 * @property questions 推薦問題列表
 */
data class SearchAiQuestionsPackage(
    val commodityId: String,
    val commodityName: String,
    val targetQuestion: String,
    val questions: List<String>
)
