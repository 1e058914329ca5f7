/*
 * Declares per-member read-status access as a Flow to observe changes, a one-shot read and a
 * write, with the suspend calls reporting failures through Result instead of throwing.
 */
package com.privovio.publicfeature.datacenter.repository.inventorystockguru.readstatus

import com.privovio.publicfeature.datacenter.repository.inventorystockguru.readstatus.data.RepoInventoryStockGuruReadStatus
import kotlinx.coroutines.flow.Flow

interface InventoryStockGuruReadStatusRepository {

    fun subscribeInventoryStockGuruReadStatus(memberId: String): Flow<RepoInventoryStockGuruReadStatus>

    suspend fun getInventoryStockGuruReadStatus(memberId: String): Result<RepoInventoryStockGuruReadStatus>

    suspend fun updateInventoryStockGuruReadStatus(
        memberId: String,
        status: RepoInventoryStockGuruReadStatus,
    ): Result<Unit>
}
