/*
 * Sends one open/closed status change for a list of broker IDs to the repository on the
 * dispatcher's compute context. It returns success, or the failure it captured, as a Result.
 */
package com.privovio.publicfeature.domain.usecase.inventory.inventorystock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksRepository
import kotlinx.coroutines.withContext

/**
 * 更新經紀商庫存的狀態
 *
 * @property inventoryStocksRepository 商品庫存資料層
 * @property dispatcherProvider 該調度器將在指定的線程上執行協程
 */
class UpdateBrokerInventoryStatusUseCase(
    private val inventoryStocksRepository: InventoryStocksRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
        val brokerIds: List<String>,
        val isOpen: Boolean
    )

    /**
     * 更新經紀商庫存的狀態
     *
     * @param request [Request]
     */
    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        /**
         * runCatching catches exceptions from the repository call and from getOrThrow, so callers
         * receive failures as a Result instead of a throw.
         */
        runCatching {
            // All broker IDs go to updateSerialNumberStatus in a single call with the same isOpen
            // flag.
            inventoryStocksRepository.updateSerialNumberStatus(
                request.brokerIds,
                request.isOpen
            ).getOrThrow()
        }
    }
}
