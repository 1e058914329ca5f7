/*
 * Loads the broker inventory stock list from the repository and converts each entry into a
 * use-case BrokerInventory, wrapped in a Response. Both steps run on the compute dispatcher, and
 * any failure becomes a failed Result instead of a thrown exception.
 */
package com.privovio.publicfeature.domain.usecase.inventory.inventorystock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksRepository
import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.data.toUseCaseBrokerInventory
import kotlinx.coroutines.withContext

/**
 * 查詢券商庫存股票清單
 */
class GetBrokerInventoryStockListUseCase(
    private val inventoryStocksRepository: InventoryStocksRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val brokerInventoryList: List<BrokerInventory>
    )

    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows the repository's failure so that runCatching returns it as
                // this use case's failure.
                inventoryStocksRepository.getInventoryStocks().getOrThrow()
            }.mapCatching { inventoryStockList ->
                Response(
                    brokerInventoryList = inventoryStockList.map {
                        it.toUseCaseBrokerInventory()
                    }
                )
            }
        }
    }
}
