/*
 * Converts a broker's holdings between the repository model and the use-case model, in both
 * directions. The scalar fields are copied as they are. The nested stock list goes through the
 * Inventory list mappers, which in turn convert each stock's share holdings.
 */
package com.privovio.publicfeature.domain.usecase.inventory.data

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoBrokerInventory

/**
 *  The stocks the user holds at one broker.
 */
data class BrokerInventory(
    val brokerId: String,
    val brokerName: String,
    val subBrokerId: String,
    val updateTimeInMillis: Long,
    val isOpen: Boolean,
    val inventories: List<Inventory>
)

fun RepoBrokerInventory.toUseCaseBrokerInventory(): BrokerInventory {
    return BrokerInventory(
        brokerId = brokerId,
        brokerName = brokerName,
        subBrokerId = subBrokerId,
        updateTimeInMillis = updateTimeInMillis,
        isOpen = isOpen,
        inventories = inventories.mapToUseCaseInventories()
    )
}

fun BrokerInventory.toRepoBrokerInventory(): RepoBrokerInventory {
    return RepoBrokerInventory(
        brokerId = brokerId,
        brokerName = brokerName,
        subBrokerId = subBrokerId,
        updateTimeInMillis = updateTimeInMillis,
        isOpen = isOpen,
        inventories = inventories.mapToRepoStockInventories()
    )
}

/**
 * Keeps list order and size, so an empty list gives an empty list.
 */
fun List<BrokerInventory>.mapToRepoBrokerInventories(): List<RepoBrokerInventory> {
    return map { it.toRepoBrokerInventory() }
}
