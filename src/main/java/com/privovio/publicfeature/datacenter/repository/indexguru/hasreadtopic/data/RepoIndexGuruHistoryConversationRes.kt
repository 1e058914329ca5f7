package com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic.data

/**
 * 指數博士歷史對話訊息主題查詢結果
 * @param commodityMarketTime 交易時間
 * @param recordTime 紀錄此時間 時間 (time stamp)
 * @param historyConversationList 歷史對話主題
 */
data class RepoIndexGuruHistoryConversationRes(
    val commodityMarketTime: String,
    val recordTime: Long,
    val historyConversationList: List<RepoIndexGuruHistoryConversation>
)
