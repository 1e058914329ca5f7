/*
 * Keeps every member's daily read status in memory as one map inside a state flow, so a write
 * through the update method is seen by later one-shot reads and by every subscriber. Reads and
 * writes move to the IO dispatcher and wrap any exception in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.daily

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.daily.data.RepoIndexGuruDailyReadStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class IndexGuruDailyReadStatusRepositoryImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : IndexGuruDailyReadStatusRepository {

    /**
     * Keyed by member id and starts empty, so a member reads as None until first written.
     */
    private val _indexGuruReadStatusFlow = MutableStateFlow<Map<String, RepoIndexGuruDailyReadStatus>>(mapOf())

    override fun subscribeIndexGuruReadStatus(memberId: String): Flow<RepoIndexGuruDailyReadStatus> {
        // Emits again whenever any member's entry changes, so subscribers can receive the same
        // status repeatedly.
        return _indexGuruReadStatusFlow.map { it[memberId] ?: RepoIndexGuruDailyReadStatus.None }
    }

    override suspend fun getIndexGuruReadStatus(memberId: String): Result<RepoIndexGuruDailyReadStatus> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                _indexGuruReadStatusFlow.value[memberId] ?: RepoIndexGuruDailyReadStatus.None
            }
        }
    }

    override suspend fun updateIndexGuruReadStatus(
        memberId: String,
        status: RepoIndexGuruDailyReadStatus,
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // update retries this lambda if another write lands first, so concurrent writes
                // for different members are not lost; writing an equal status yields an equal map,
                // and the state flow then emits nothing.
                _indexGuruReadStatusFlow.update { current ->
                    val mutableMap = current.toMutableMap()
                    mutableMap[memberId] = status
                    mutableMap.toMap()
                }
            }
        }
    }
}
