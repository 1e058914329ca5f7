/*
 * Keeps read statuses in memory, keyed by member id, in one StateFlow that holds a read-only map.
 * Writes swap in a whole new map, and reads fall back to None for members never written.
 */
package com.privovio.publicfeature.datacenter.repository.inventorystockguru.readstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.readstatus.data.RepoInventoryStockGuruReadStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class InventoryStockGuruReadStatusRepositoryImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : InventoryStockGuruReadStatusRepository {

    private val _inventoryStockGuruReadStatusFlow = MutableStateFlow(mapOf<String, RepoInventoryStockGuruReadStatus>())

    override fun subscribeInventoryStockGuruReadStatus(memberId: String): Flow<RepoInventoryStockGuruReadStatus> {
        // Any map change re-emits for every subscriber, so a change to another member repeats this
        // member's status.
        return _inventoryStockGuruReadStatusFlow.map { it[memberId] ?: RepoInventoryStockGuruReadStatus.None }
    }

    override suspend fun getInventoryStockGuruReadStatus(memberId: String): Result<RepoInventoryStockGuruReadStatus> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                _inventoryStockGuruReadStatusFlow.value[memberId] ?: RepoInventoryStockGuruReadStatus.None
            }
        }
    }

    override suspend fun updateInventoryStockGuruReadStatus(memberId: String, status: RepoInventoryStockGuruReadStatus): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // update reruns the lambda if another writer changed the map in the meantime, so
                // concurrent writes for different members are not lost. It builds a copy because
                // the held map must not be mutated in place.
                _inventoryStockGuruReadStatusFlow.update { current ->
                    val map = current.toMutableMap()
                    map[memberId] = status
                    map.toMap()
                }
            }
        }
    }
}
