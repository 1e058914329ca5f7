/*
 * Holds one stock's identity and three yearly return-rate figures, all kept as nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno70848812.data

data class Dtno70848812(
    val stockId: String?,
    val stockName: String?,
    val yearReturnRateFromStart: String?,
    val yearReturnRateLongTermAverage: String?,
    val yearReturnRateWorse: String?
)
