/*
 * Keeps AI Guide read status in memory per member and stock in one state flow. Subscribers see a
 * mapped view that falls back to Empty. Updates build new nested maps and swap them in.
 */
package com.privovio.publicfeature.datacenter.repository.aiguide.aiguidestatus

import com.privovio.publicfeature.datacenter.repository.aiguide.data.RepoAiGuideStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Outer key is member id, inner key is stock id.
 */
private typealias AiGuideStatusVector = MutableStateFlow<Map<Int, Map<String, RepoAiGuideStatus>>>

class AiGuideStatusRepositoryImpl: AiGuideStatusRepository {

    /**
     * 儲存會員與個股的 AIGuide 閱讀狀態
     */
    private val _aiGuideStatusFlow: AiGuideStatusVector = MutableStateFlow(emptyMap())

    override fun subscribeAiGuideReadStatus(memberId: Int, stockId: String): Flow<RepoAiGuideStatus> {
        // Emits again whenever any member's entry changes, even if this stock's status is
        // unchanged.
        return _aiGuideStatusFlow.map {
            val memberMap = it[memberId]
            memberMap?.get(stockId) ?: RepoAiGuideStatus.Empty
        }
    }

    override suspend fun updateAiGuideReadStatus(
        memberId: Int,
        stockId: String,
        status: RepoAiGuideStatus
    ): Result<Unit> = withContext(Dispatchers.Default) {
        runCatching {
            // update may rerun this lambda under contention. It copies both map levels so earlier
            // snapshots stay unchanged and the new map compares unequal.
            _aiGuideStatusFlow.update { current ->
            val newMap = current.toMutableMap()

            val statusMap = newMap[memberId]

            val newStatusMap = if (statusMap != null) {
                val statusMapCopy = statusMap.toMutableMap()
                statusMapCopy[stockId] = status
                statusMapCopy
            } else {
                // A member's first status creates a single-entry map.
                mapOf(stockId to status)
            }

            newMap[memberId] = newStatusMap

            newMap
            }
        }
    }
}
