/*
 * Declares suspend operations to load, replace and delete one member's stored chat history
 * conversation, each reporting failure through Result; a load can succeed with null when no
 * conversation is available for that member.
 */
package com.privovio.publicfeature.datacenter.repository.inventorystockguru.history

import com.privovio.publicfeature.datacenter.model.stockguru.history.RepoStockGuruHistoryConversation
import com.privovio.publicfeature.datacenter.model.stockguru.message.RepoStockGuruMessage

interface InventoryStockGuruHistoryRepository {
    suspend fun getHistoryConversation(memberId: String): Result<RepoStockGuruHistoryConversation<RepoStockGuruMessage>?>

    suspend fun updateHistoryConversation(
        memberId: String,
        conversation: RepoStockGuruHistoryConversation<RepoStockGuruMessage>
    ): Result<Unit>

    suspend fun clearHistory(memberId: String): Result<Unit>
}
