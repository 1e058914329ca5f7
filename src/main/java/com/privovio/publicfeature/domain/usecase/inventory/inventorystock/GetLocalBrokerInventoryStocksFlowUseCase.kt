/*
 * Exposes locally stored broker inventories as a Flow, either for all brokers or for one broker
 * id. Each emission from the local repository is converted to use-case BrokerInventory objects,
 * their holdings are merged with the DeduplicateIdentical strategy, and the result is wrapped in a
 * Response. Because of flowOn, the conversion runs on the compute dispatcher while the collector
 * keeps its own context.
 */
package com.privovio.publicfeature.domain.usecase.inventory.inventorystock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksLocalRepository
import com.privovio.publicfeature.domain.extension.DuplicateHoldingStrategy
import com.privovio.publicfeature.domain.extension.mergeDuplicateInventories
import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.data.toUseCaseBrokerInventory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetLocalBrokerInventoryStocksFlowUseCase(
    private val inventoryStocksLocalRepository: InventoryStocksLocalRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
        /**
         * 柜商
         */
        val type: Type
    ) {
        sealed class Type {
            /**
             * 所有柜商
             */
            object All : Type()

            /**
             * 特定柜商
             *
             * @param brokerId 券商 id
             */
            data class Target(val brokerId: String) : Type()
        }
    }

    data class Response(
        val brokerInventories: List<BrokerInventory>
    )

    /**
     * Get inventory local data.
     *
     * @param request [Request]
     */
    operator fun invoke(request: Request): Flow<Response> {
        /**
         * The request type picks the source: All reads the full inventory flow, while Target
         * passes its brokerId to the per-broker flow.
         */
        val dataSourceFlow = when (request.type) {
            Request.Type.All -> inventoryStocksLocalRepository.getInventoryFlow()
            is Request.Type.Target -> inventoryStocksLocalRepository.getBrokerInventoryFlow(request.type.brokerId)
        }
        return dataSourceFlow
            .map { inventories ->
                inventories.map { brokerInventory ->
                    val converted = brokerInventory.toUseCaseBrokerInventory()
                    // Only each broker's own holdings list is merged; brokers are not combined, so
                    // the output has one entry per entry from the source.
                    val deduplicated = converted.inventories.mergeDuplicateInventories(
                        strategy = DuplicateHoldingStrategy.DeduplicateIdentical
                    )
                    // copy keeps the broker's other converted fields and replaces only its
                    // holdings.
                    converted.copy(inventories = deduplicated)
                }
            }
            .map {
                Response(
                    brokerInventories = it
                )
            }
            .flowOn(dispatcherProvider.compute())
    }
}
