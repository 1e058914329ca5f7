/*
 * Stores each member's recommend-stock-guru conversation history in a map on the shared
 * preferences object, keyed by member id. Reads and writes run on the dispatcher provider's io
 * context and return Result, turning any thrown Throwable into a failure.
 */
package com.privovio.publicfeature.datacenter.repository.recommendstockguru.history

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.data.RepoRecommendStockGuruHistoryConversation
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.data.RepoRecommendStockGuruHistoryConversationRes
import kotlinx.coroutines.withContext

class RecommendStockGuruHistoryConversationRepositoryImpl(
    private val sharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : RecommendStockGuruHistoryConversationRepository {

    override suspend fun getRecommendStockGuruHistoryConversation(memberId: String): Result<RepoRecommendStockGuruHistoryConversationRes> = withContext(dispatcherProvider.io()) {
        try {
            val res = sharedPreferences.hasReadRecommendStockGuruTopicMap.get(memberId)
            // A member with no entry gets record time 0 and an empty list rather than null.
            Result.success(res ?: RepoRecommendStockGuruHistoryConversationRes(0, listOf()))
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun updateRecommendStockGuruHistoryConversation(
        memberId: String,
        historyConversationList: List<RepoRecommendStockGuruHistoryConversation>,
        recordTime:Long
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        try {
            // Copies the stored map, swaps in this member's entry, then assigns the whole map back
            // through the property setter, so other members' entries carry over unchanged.
            val tmp = sharedPreferences.hasReadRecommendStockGuruTopicMap.toMutableMap()
            // A second update for the same member overwrites the earlier entry rather than merging
            // with it.
            tmp[memberId] = RepoRecommendStockGuruHistoryConversationRes(recordTime, historyConversationList)
            sharedPreferences.hasReadRecommendStockGuruTopicMap = tmp
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
