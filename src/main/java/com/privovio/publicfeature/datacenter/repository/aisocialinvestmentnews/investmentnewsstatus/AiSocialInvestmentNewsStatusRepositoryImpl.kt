/*
 * Keeps a per-article read status in memory, keyed by stock id and url, in a concurrent map owned
 * by this instance. A lookup of an unseen article records NotRead and returns it, so later lookups
 * find a stored entry. Both methods run their map access on the compute dispatcher.
 */
package com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.investmentnewsstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.data.RepoInvestmentNewsStatus
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Ai social investment news status impl
 *
 */
internal class AiSocialInvestmentNewsStatusRepositoryImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AiSocialInvestmentNewsStatusRepository {

    override suspend fun getInvestmentNewsStatus(
        stockId: String,
        url: String
    ): RepoInvestmentNewsStatus = withContext(dispatcherProvider.compute()) {
        // Uses the same "stockId_url" format as updateInvestmentNewsStatus, so both methods
        // address the same entry.
        val key = "${stockId}_${url}"
        val result = investmentNewsMap[key]
        if (result != null) {
            result
        }
        else {
            val defaultStatus = RepoInvestmentNewsStatus.NotRead
            // Stores the default through the public update path, which nests a second switch to
            // the same dispatcher.
            updateInvestmentNewsStatus(stockId, url, defaultStatus)
            defaultStatus
        }
    }

    override suspend fun updateInvestmentNewsStatus(stockId: String, url: String, status: RepoInvestmentNewsStatus) {
        withContext(dispatcherProvider.compute()) {
            val key = "${stockId}_${url}"
            investmentNewsMap[key] = status
        }
    }

    /**
     * Statuses live only as long as this repository instance, and nothing is persisted.
     */
    internal val investmentNewsMap = ConcurrentHashMap<String, RepoInvestmentNewsStatus>()
}
