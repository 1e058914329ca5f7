/*
 * Holds two kinds of monitor threshold: a broker quantity target and a price target.
 */
package com.privovio.publicfeature.domain.usecase.monitor.data

sealed class MonitorCondition {
    data class BrokerCondition(
        val brokerId: String,
        val targetQuantity: Int
    )

    data class PriceCondition(
        val targetPrice: Double
    )
}
