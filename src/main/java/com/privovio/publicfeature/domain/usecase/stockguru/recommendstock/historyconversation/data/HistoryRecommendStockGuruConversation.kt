package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.historyconversation.data

/**
 * 推薦股歷史紀錄類別
 *
 */
sealed class HistoryRecommendStockGuruConversation {

    /**
     * 投資人對話內容
     *
     * @property userInput 使用者輸入內容
     * @property historyDescription 歷史對話敘述
     * @property historyRecommendStockList 歷史推薦股票列表
     */
    data class InvestorConversation(
        val userInput: String,
        val historyDescription: String,
        val historyRecommendStockList: List<HistoryRecommendStock>
    ) : HistoryRecommendStockGuruConversation()

    /**
     * 集團對話(演化)內容
     *
     * @property userInput 使用者輸入內容
     * @property expertRecommendText 對槓敘述
     * @property historyPotentialStock 推薦股
     * @property potentialStockRecommendText 推薦股敘述
     * @property stockPictureUrl 推薦股線圖
     */
    data class Experts(
        val userInput: String,
        val expertRecommendText: String,
        val historyPotentialStock: HistoryRecommendStock,
        val potentialStockRecommendText: String,
        val stockPictureUrl: String
    ) : HistoryRecommendStockGuruConversation()
}
