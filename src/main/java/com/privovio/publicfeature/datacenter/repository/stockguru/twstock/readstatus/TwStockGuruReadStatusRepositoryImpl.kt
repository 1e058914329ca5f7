package com.privovio.publicfeature.datacenter.repository.stockguru.twstock.readstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.readstatus.data.RepoTwStockGuruReadStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * TwStockGuruReadStatusRepositoryImpl
 *
 * @property dispatcherProvider The dispatcher provider to be used for coroutine context switching.
 */
class TwStockGuruReadStatusRepositoryImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwStockGuruReadStatusRepository {

    /**
     * The internal MutableStateFlow that stores the read status of stock guru items.
     * The higher level map's key is the member ID and the lower level map's key is the stock ID.
     */
    private val _twStockGuruReadStatusMapFlow: MutableStateFlow<Map<String, Map<String, RepoTwStockGuruReadStatus>>> =
        MutableStateFlow(emptyMap())

    /**
     * Subscribes to any changes in the read status.
     * @param memberId ID of the user.
     * @param stockId ID of the stock.
     * @return Flow of the read status.
     */
    override fun subscribeReadStatus(
        memberId: String,
        stockId: String
    ): Flow<RepoTwStockGuruReadStatus> {
        // Emits the current status at once, then again on every map change, including changes for
        // other members or stocks. An unknown member or stock maps to Empty.
        return _twStockGuruReadStatusMapFlow.map { map ->
            val userReadStatusMap = map[memberId]
            userReadStatusMap?.get(stockId) ?: RepoTwStockGuruReadStatus.Empty
        }
    }

    /**
     * Retrieves the read status.
     * @param memberId ID of the user.
     * @param stockId ID of the stock.
     * @return Result that encapsulates the read status.
     */
    override suspend fun getReadStatus(
        memberId: String,
        stockId: String
    ): Result<RepoTwStockGuruReadStatus> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // An unknown member or stock gives a successful Result holding Empty, not a
                // failure.
                _twStockGuruReadStatusMapFlow.value[memberId]?.get(stockId)
                    ?: RepoTwStockGuruReadStatus.Empty
            }
        }
    }

    /**
     * Updates the read status.
     * @param memberId ID of the user.
     * @param stockId ID of the stock.
     * @param status The status to be updated.
     * @return Result indicating success or failure.
     */
    override suspend fun updateReadStatus(
        memberId: String,
        stockId: String,
        status: RepoTwStockGuruReadStatus
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // Both map levels are copied so that a new map instance is published and the map
                // already held by the flow is never mutated.
                _twStockGuruReadStatusMapFlow.update { currentMap ->
                    val copyMap = currentMap.toMutableMap()
                    // An existing member's map is copied with this stock added or overwritten; a new
                    // member gets a one-entry map.
                    val userReadStatusMap = copyMap[memberId]?.run {
                        val mutableMap = toMutableMap()
                        mutableMap.apply { put(stockId, status) }
                    } ?: mapOf(stockId to status)

                    copyMap[memberId] = userReadStatusMap
                    // StateFlow drops values equal to the current one, so storing an identical status
                    // emits nothing.
                    copyMap
                }
            }
        }
    }
}
