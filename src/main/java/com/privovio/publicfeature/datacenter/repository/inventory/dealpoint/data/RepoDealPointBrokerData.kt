/*
 * Pairs a broker ID with a sub-broker ID as one value.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data

data class RepoDealPointBrokerData(
    val brokerId: String,
    val subBrokerId: String,
)
