/*
 * Holds a broker's name together with its nickname as plain strings.
 */
package com.privovio.publicfeature.domain.usecase.broker.data

data class BrokerName(
    val brokerName: String,
    val brokerNickName: String
)
