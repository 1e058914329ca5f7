/*
 * Deletes inventory stocks for the given broker ids via the repository on the compute dispatcher,
 * returning any failure as a Result.
 */
package com.privovio.publicfeature.domain.usecase.inventory.inventorystock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksRepository
import kotlinx.coroutines.withContext

class DeleteBrokerInventoryStocksUseCase(
    private val inventoryStocksRepository: InventoryStocksRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
        val brokerIds: List<String>
    )

    /**
     * Work switches to the compute dispatcher whatever the caller's context.
     */
    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        /**
         * getOrThrow rethrows a repository failure so runCatching yields one flat Result.
         */
        runCatching {
            // Broker ids are passed unchanged, including an empty list.
            inventoryStocksRepository.deleteInventoryStocks(
                brokerIds = request.brokerIds
            ).getOrThrow()
        }
    }
}
