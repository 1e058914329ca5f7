/*
 * Writes one broker's inventory items to the local repository. The domain BrokerInventory list is
 * mapped to the repository's form and stored under the broker ID on the compute dispatcher. Any
 * failure comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.inventory.inventorystock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksLocalRepository
import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.data.mapToRepoBrokerInventories
import kotlinx.coroutines.withContext

/**
 * 更新庫存商品
 *
 * @property inventoryStocksLocalRepository 庫存資料的 Local 層
 * @property dispatcherProvider 調度器，此調度器將在指定的線程上執行協程
 */
class UpdateLocalBrokerInventoryStocksUseCase(
    private val inventoryStocksLocalRepository: InventoryStocksLocalRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * brokerId selects whose inventory is written; brokerInventories holds domain items that are
     * converted before storage.
     */
    data class Request(val brokerId: String, val brokerInventories: List<BrokerInventory>)

    /**
     * 更新庫存商品
     *
     * @param request [Request]
     */
    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // Because mapping runs inside runCatching, a conversion exception also becomes a
            // failed Result, and the repository is not called.
            val list = request.brokerInventories.mapToRepoBrokerInventories()
            // getOrThrow unwraps the repository's Result so that a failed write rethrows and
            // runCatching captures it again.
            inventoryStocksLocalRepository.updateBrokerInventory(
                request.brokerId,
                list
            ).getOrThrow()
        }
    }
}
