/*
 * Reads broker inventories from the local repository, for every broker or for one broker id, and
 * converts each one to the use-case BrokerInventory model. Identical duplicate holdings are then
 * collapsed within each broker's holdings. The work runs on the compute dispatcher, and any
 * repository failure is returned as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.inventory.inventorystock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksLocalRepository
import com.privovio.publicfeature.domain.extension.DuplicateHoldingStrategy
import com.privovio.publicfeature.domain.extension.mergeDuplicateInventories
import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.data.toUseCaseBrokerInventory
import kotlinx.coroutines.withContext

/**
 * 從本地取得券商庫存，並合併完全相同的重複持股
 */
class GetLocalBrokerInventoryStocksUseCase(
    private val inventoryStocksLocalRepository: InventoryStocksLocalRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    data class Request(
        val type: Type,
    ) {
        sealed class Type {
            object All : Type()
            /**
             * brokerId is passed unchanged to getBrokerInventory.
             */
            data class Target(val brokerId: String) : Type()
        }
    }

    data class Response(
        val brokerInventories: List<BrokerInventory>,
    )

    suspend operator fun invoke(
        request: Request,
    ): Result<Response> {
        /**
         * The dispatcher provider is a constructor parameter with a default, so callers can inject
         * a different one.
         */
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a repository failure inside runCatching, which turns it into
            // this Result's failure. The Response mapping below runs only on success.
            runCatching {
                when (val type = request.type) {
                    is Request.Type.All -> {
                        inventoryStocksLocalRepository.getInventory()
                            .getOrThrow()
                            .map {
                                // Deduplication runs separately on each broker's inventories, so
                                // identical holdings held at different brokers stay as separate
                                // entries.
                                val useCaseBrokerInventory = it.toUseCaseBrokerInventory()
                                useCaseBrokerInventory.copy(
                                    inventories = useCaseBrokerInventory.inventories.mergeDuplicateInventories(strategy = DuplicateHoldingStrategy.DeduplicateIdentical)
                                )
                            }
                    }
                    is Request.Type.Target -> {
                        // The repository's success value is mapped element by element, so a
                        // single-broker request still yields a list.
                        inventoryStocksLocalRepository.getBrokerInventory(type.brokerId)
                            .getOrThrow()
                            .map {
                                val useCaseBrokerInventory = it.toUseCaseBrokerInventory()
                                useCaseBrokerInventory.copy(
                                    inventories = useCaseBrokerInventory.inventories.mergeDuplicateInventories(strategy = DuplicateHoldingStrategy.DeduplicateIdentical)
                                )
                            }
                    }
                }
            }.map {
                Response(
                    brokerInventories = it
                )
            }
        }
    }
}
