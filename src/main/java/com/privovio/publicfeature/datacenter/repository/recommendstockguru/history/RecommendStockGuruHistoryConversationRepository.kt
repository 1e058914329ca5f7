/*
 * Contract for reading and saving a member's recommend-stock-guru conversation history, with both
 * calls suspending and reporting failure through Result instead of throwing.
 */
package com.privovio.publicfeature.datacenter.repository.recommendstockguru.history

import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.data.RepoRecommendStockGuruHistoryConversation
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.data.RepoRecommendStockGuruHistoryConversationRes

interface RecommendStockGuruHistoryConversationRepository {
    /**
     * [memberId] 用於區分每個會員的歷史訊息
     */
    suspend fun getRecommendStockGuruHistoryConversation(memberId: String): Result<RepoRecommendStockGuruHistoryConversationRes>

    /**
     * Replaces the member's stored history with this list, tagged with recordTime.
     */
    suspend fun updateRecommendStockGuruHistoryConversation(
        memberId: String,
        historyConversationList: List<RepoRecommendStockGuruHistoryConversation>,
        recordTime:Long
    ): Result<Unit>
}
