/*
 * Links a sub-broker's id and name to its parent broker's id and name.
 */
package com.privovio.publicfeature.domain.usecase.broker.data

data class SubBroker(
    val subBrokerId: String,
    val subBrokerName: String,
    val brokerId: String,
    val brokerName: String
)
