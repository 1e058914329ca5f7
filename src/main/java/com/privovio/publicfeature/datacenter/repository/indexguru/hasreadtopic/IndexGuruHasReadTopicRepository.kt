package com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic

import com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic.data.RepoIndexGuruHistoryConversation
import com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic.data.RepoIndexGuruHistoryConversationRes

/**
 * 指數博士已讀主題
 */
interface IndexGuruHasReadTopicRepository {

    /**
     * 查詢特定會員在特定交易時間的指數博士已讀主題
     * @param memberId 會員 id
     * @param commodityMarketTimeTag 交易時間
     * @return [RepoIndexGuruHistoryConversationRes]
     */
    suspend fun getIndexGuruHasReadTopicByCommodityMarketType(
        memberId: String,
        commodityMarketTimeTag: String
    ): RepoIndexGuruHistoryConversationRes

    /**
     * 記錄特定會員在特定交易時間的指數博士已讀主題
     * @param memberId 會員 id
     * @param commodityMarketTimeTag 交易時間
     * @param historyConversationList 對話主題歷史資訊
     * @param recordDate 紀錄時間 (time stamp)
     * @return result
     */
    suspend fun updateIndexGuruHasReadTopicByCommodityMarketType(
        memberId: String,
        commodityMarketTimeTag: String,
        historyConversationList: List<RepoIndexGuruHistoryConversation>,
        recordDate: Long
    ): Result<Unit>
}
