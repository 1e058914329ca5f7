/*
 * Copies inventory stock data from the service into local storage, but only when the user's
 * approval is set and the service data is newer than the local copy. invoke runs the flow on the
 * compute dispatcher and wraps it in runCatching. Each repository failure raised by getOrThrow
 * therefore becomes a failed Result. downloadInventory runs its steps in order: check approval,
 * fetch service stocks, compare the newest service timestamp with the local one, then write.
 */
package com.privovio.publicfeature.domain.usecase.inventory.download

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksLocalRepository
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksRepository
import com.privovio.publicfeature.datacenter.repository.inventory.uploadapproval.InventoryUploadApprovalRepository
import kotlinx.coroutines.withContext

class DownloadInventoryUseCase(
    private val inventoryStocksLocalRepository: InventoryStocksLocalRepository,
    private val inventoryStocksRepository: InventoryStocksRepository,
    private val inventoryUploadApprovalRepository: InventoryUploadApprovalRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Early returns for a missing approval or up-to-date local data still produce a successful
     * Result.
     */
    suspend operator fun invoke(): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            downloadInventory()
        }
    }

    internal suspend fun downloadInventory() {
        // 使用者是不是有接受調庫
        val isApprovedUploadInventory = isUserApprovedUploadInventory()
        // Returning here skips the service fetch entirely.
        if (!isApprovedUploadInventory) {
            return
        }

        // 取得服務資料
        val brokerInventories: List<RepoBrokerInventory> =
            inventoryStocksRepository.getInventoryStocks().getOrThrow()

        // 服務資料的更新時間 millis
        val serviceDataUpdateTimeInMillis: Long =
            getServiceDataUpdateTimeInMillis(brokerInventories = brokerInventories)

        // 本地資料的更新時間 millis
        val persistDataUpdateTimeInMillis: Long =
            getPersistDataUpdateTimeInMillis()

        // 本地資料是不是比服務資料新
        val isLocalDataNewerThanService =
            serviceDataUpdateTimeInMillis <= persistDataUpdateTimeInMillis
        // Equal timestamps count as up to date. For example, service 1000 and local 1000 skips the
        // write.
        if (isLocalDataNewerThanService) {
            return
        }

        // persist data 更新
        setPersistDataSource(
            brokerInventories = brokerInventories
        )
    }

    internal suspend fun isUserApprovedUploadInventory(): Boolean {
        val approval = inventoryUploadApprovalRepository.getApproval().getOrThrow()
        return approval.isApproved
    }

    /**
     * An empty service list yields 0. Since 0 <= any non-negative local time, it never overwrites
     * stored data.
     */
    internal fun getServiceDataUpdateTimeInMillis(brokerInventories: List<RepoBrokerInventory>): Long {
        return brokerInventories
            .maxOfOrNull {
                it.updateTimeInMillis
            } ?: 0
    }

    internal suspend fun getPersistDataUpdateTimeInMillis(): Long {
        return inventoryStocksLocalRepository.getUpdateTimeInMillis().getOrThrow()
    }

    /**
     * The local update time is read back from this same repository on the next run.
     */
    internal suspend fun setPersistDataSource(brokerInventories: List<RepoBrokerInventory>) {
        inventoryStocksLocalRepository.updateInventory(
            inventories = brokerInventories
        )
    }
}
