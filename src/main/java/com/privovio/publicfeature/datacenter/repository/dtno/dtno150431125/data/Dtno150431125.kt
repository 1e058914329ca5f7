/*
 * Holds one row of fund data for a stock: date, issuer, investment strategy and nullable net
 * value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno150431125.data

import java.util.Calendar

data class Dtno150431125(
    val date: Calendar,
    val stockId: String,
    val issuerId: String,
    val issuerName: String,
    val investmentStrategy: String?,
    val netValue: Double?,
)
