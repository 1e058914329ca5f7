package com.privovio.publicfeature.domain.usecase.inventory.data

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
