package com.privovio.publicfeature.datacenter.repository.customgroupstockguru.history

import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.history.data.RepoCustomGroupStockGuruHistoryRes

/**
 * 自訂群組個股顧問歷史對話的儲存庫（CustomGroup）
 */
interface CustomGroupStockGuruHistoryRepository {

    /**
     * 取得歷史對話
     */
    suspend fun geHistoryConversationList(memberId: String): Result<RepoCustomGroupStockGuruHistoryRes>

    /**
     * 更新歷史對話
     *
     * @param memberId 當前登入者id
     * @param historyRes 最新的歷史對話集合
     */
    suspend fun updateHistoryConversationList(
        memberId: String,
        historyRes: RepoCustomGroupStockGuruHistoryRes
    ): Result<Unit>

    /**
     * 清空目前存在的歷史對話集合
     */
    suspend fun clearHistory(memberId: String): Result<Unit>
}
