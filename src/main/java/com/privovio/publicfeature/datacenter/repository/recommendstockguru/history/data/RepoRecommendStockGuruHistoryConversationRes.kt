/*
 * Pairs a Long record time with a list of conversation entries, each either an Investor or an
 * Experts entry.
 */
package com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.data

data class RepoRecommendStockGuruHistoryConversationRes(
    val recordTime:Long,
    val historyConversationList:List<RepoRecommendStockGuruHistoryConversation>,
)
