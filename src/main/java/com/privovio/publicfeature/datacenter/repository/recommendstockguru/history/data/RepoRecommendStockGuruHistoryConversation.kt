/*
 * Models one past conversation entry as a closed set of two shapes, so a when over it can cover
 * every case without an else branch.
 */
package com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.data

sealed class RepoRecommendStockGuruHistoryConversation {

    data class Investor(
        val userInput:String,
        val historyDescription:String,
        val historyRecommendStockList:List<RepoHistoryRecommendStock>,
    ):RepoRecommendStockGuruHistoryConversation()

    /**
     * Unlike Investor, this carries exactly one stock instead of a list, plus texts and a picture
     * URL string.
     */
    data class Experts(
        val userInput:String,
        val historyExpertRecommendText:String,
        val historyPotentialStock:RepoHistoryRecommendStock,
        val historyStockRecommendText:String,
        val historyStockPictureUrl:String,
    ):RepoRecommendStockGuruHistoryConversation()
}
