package com.privovio.publicfeature.datacenter.repository.customgroupstockguru.readstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.readstatus.data.RepoCustomGroupStockGuruReadStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * In-memory implementation of [CustomGroupStockGuruReadStatusRepository].
 *
 * This implementation uses a [MutableStateFlow] to store read status in memory.
 * The read status is organized per member, so each user can have independent read status
 * for their custom group stock guru updates.
 *
 * Key characteristics:
 * - In-memory storage (lost when the app process dies)
 * - Per-member read status tracking
 * - All operations execute on I/O dispatcher via [DispatcherProvider]
 * - New members default to [RepoCustomGroupStockGuruReadStatus.None]
 *
 * Storage structure:
 * ```
 * Map<memberId, RepoCustomGroupStockGuruReadStatus>
 * ```
 *
 * @property dispatcherProvider Provider for coroutine dispatchers, defaults to [DefaultDispatcherProvider]
 */
class CustomGroupStockGuruReadStatusRepositoryImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CustomGroupStockGuruReadStatusRepository {

    /**
     * Holds one immutable map per state. Updates always replace the whole map and never mutate it
     * in place, so a value already read or emitted stays unchanged.
     */
    private val _customGroupStockGuruReadStatusFlow = MutableStateFlow<Map<String, RepoCustomGroupStockGuruReadStatus>>(emptyMap())

    /**
     * Subscribes to read status for a specific member.
     *
     * Automatically handles initialization: if the member doesn't exist in storage,
     * [RepoCustomGroupStockGuruReadStatus.None] is returned by default.
     *
     * @param memberId The unique identifier of the member
     * @return Flow that emits the member's read status whenever it changes
     */
    override fun subscribeCustomGroupStockGuruReadStatus(memberId: String): Flow<RepoCustomGroupStockGuruReadStatus> {
        // Emits on every map change, including updates for other members, so subscribers may
        // receive the same status again.
        return _customGroupStockGuruReadStatusFlow.map { status ->
            status[memberId] ?: RepoCustomGroupStockGuruReadStatus.None
        }
    }

    /**
     * Gets the current read status for a specific member.
     *
     * If the member doesn't exist in storage, [RepoCustomGroupStockGuruReadStatus.None]
     * is returned as the default value.
     *
     * @param memberId The unique identifier of the member
     * @return [Result.success] with the read status, or [Result.failure] on error
     */
    override suspend fun getCustomGroupStockGuruReadStatus(memberId: String): Result<RepoCustomGroupStockGuruReadStatus> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val readStatusMap = _customGroupStockGuruReadStatusFlow.value
                // Uses the same None default as the subscription, so a one-shot read and a flow
                // agree for members never updated.
                return@runCatching readStatusMap[memberId] ?: RepoCustomGroupStockGuruReadStatus.None
            }
        }
    }

    /**
     * Updates the read status for a specific member.
     *
     * This operation is immediately reflected in all active subscriptions
     * to this read status.
     *
     * @param memberId The unique identifier of the member to update
     * @param status The new read status to set
     * @return [Result.success] with Unit on successful update, or [Result.failure] on error
     */
    override suspend fun updateCustomGroupStockGuruReadStatus(
        memberId: String,
        status: RepoCustomGroupStockGuruReadStatus
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // Copying into a fresh map gives StateFlow a new value to compare. If the member
                // already has this status, the maps are equal and StateFlow emits nothing.
                _customGroupStockGuruReadStatusFlow.update { current ->
                    val readStatusMap = current.toMutableMap()
                    readStatusMap[memberId] = status
                    // toMap freezes the copy so later edits to readStatusMap cannot reach
                    // subscribers.
                    readStatusMap.toMap()
                }
            }
        }
    }
}
