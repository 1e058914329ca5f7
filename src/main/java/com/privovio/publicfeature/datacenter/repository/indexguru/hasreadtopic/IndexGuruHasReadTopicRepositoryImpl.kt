/*
 * Reads and writes each member's read-topic record in a map held by sharedPreferences, keyed by
 * memberId, with both calls running on the io dispatcher. Writes copy the map, replace that
 * member's entry and assign the whole map back.
 */
package com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic.data.RepoIndexGuruHistoryConversation
import com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic.data.RepoIndexGuruHistoryConversationRes
import kotlinx.coroutines.withContext

class IndexGuruHasReadTopicRepositoryImpl(
    private val sharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : IndexGuruHasReadTopicRepository {
    override suspend fun getIndexGuruHasReadTopicByCommodityMarketType(
        memberId: String,
        commodityMarketTimeTag: String
    ): RepoIndexGuruHistoryConversationRes {
        return withContext(dispatcherProvider.io()) {
            // Only memberId keys the lookup; commodityMarketTimeTag is not used, so the last
            // record written for that member comes back whatever its tag.
            val res = sharedPreferences.hasReadIndexGuruTopicMap[memberId]
            // A member with no entry gets a default with recordTime 0 and no conversations.
            if (res == null) {
                RepoIndexGuruHistoryConversationRes(
                    commodityMarketTime = "",
                    recordTime = 0,
                    historyConversationList = emptyList()
                )
            } else {
                res
            }
        }
    }

    override suspend fun updateIndexGuruHasReadTopicByCommodityMarketType(
        memberId: String,
        commodityMarketTimeTag: String,
        historyConversationList: List<RepoIndexGuruHistoryConversation>,
        recordDate: Long
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        // Failures while reading or assigning the map become Result.failure rather than thrown
        // exceptions.
        runCatching {
            val mutableHasReadIndexGuruTopicMap =
                sharedPreferences.hasReadIndexGuruTopicMap.toMutableMap()
            // Each member holds one record: writing tag A then tag B leaves only B.
            mutableHasReadIndexGuruTopicMap[memberId] = RepoIndexGuruHistoryConversationRes(
                commodityMarketTime = commodityMarketTimeTag,
                historyConversationList = historyConversationList,
                recordTime = recordDate
            )
            sharedPreferences.hasReadIndexGuruTopicMap = mutableHasReadIndexGuruTopicMap
        }
    }
}
