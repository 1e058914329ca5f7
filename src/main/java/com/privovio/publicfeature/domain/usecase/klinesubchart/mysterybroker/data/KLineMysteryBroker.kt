/*
 * Carries one broker's price, over-trade value and whether it is new on the chart.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.mysterybroker.data

data class KLineMysteryBroker(
    val brokerId: String,
    val brokerName: String,
    val price: Double,
    val overTrade: Double,
    val isNewOnChart: Boolean
)
