/*
 * Keeps each member's read status in memory as one immutable map inside a state flow, so
 * subscribers and one-shot reads see the same snapshot. Members with no entry read as None.
 */
package com.privovio.publicfeature.datacenter.repository.recommendstockguru.readstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readstatus.data.RepoRecommendStockGuruStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class RecommendStockGuruReadStatusRepositoryImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : RecommendStockGuruReadStatusRepository {

    /**
     * Starts empty and holds only statuses written through update. Nothing is persisted beyond
     * this instance.
     */
    private val _recommendStockGuruReadStatusFlow = MutableStateFlow(mapOf<String, RepoRecommendStockGuruStatus>())

    override fun subscribeRecommendStockGuruReadStatus(memberId: String): Flow<RepoRecommendStockGuruStatus> {
        // Re-emits whenever any member's entry changes, because the whole map is the flow's value.
        return _recommendStockGuruReadStatusFlow.map { statusMap ->
            statusMap[memberId] ?: RepoRecommendStockGuruStatus.None
        }
    }

    override suspend fun getRecommendStockGuruReadStatus(memberId: String): Result<RepoRecommendStockGuruStatus> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val sourceData = _recommendStockGuruReadStatusFlow.value[memberId]
                sourceData ?: RepoRecommendStockGuruStatus.None
            }
        }
    }

    override suspend fun updateRecommendStockGuruReadStatus(
        memberId: String,
        status: RepoRecommendStockGuruStatus
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // update may rerun this lambda on concurrent writes, so it builds a fresh copy
                // instead of mutating current. put overwrites the member's earlier status.
                _recommendStockGuruReadStatusFlow.update { current ->
                    current.toMutableMap().apply {
                        put(memberId, status)
                    }.toMap()
                }
            }
        }
    }
}
