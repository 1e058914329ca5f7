/*
 * Deletes the locally stored inventory stocks of one broker by passing its id to the local
 * repository on the compute dispatcher. The repository's Result is unwrapped and rewrapped by
 * runCatching, so a failed Result or an exception from the repository is returned as a failed
 * Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.inventory.inventorystock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksLocalRepository
import kotlinx.coroutines.withContext

/**
 *清除指定券商的庫存資料
 */
class DeleteTargetLocalBrokerInventoryStocksUseCase(
    private val inventoryStocksLocalRepository: InventoryStocksLocalRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
        val brokerId: String
    )

    suspend operator fun invoke(request: Request): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                inventoryStocksLocalRepository.deleteTargetBrokerInventory(
                    brokerId = request.brokerId
                ).getOrThrow()
            }
        }
    }
}
