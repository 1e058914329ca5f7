/*
 * Carries the stock identifier for a Dtno5874435 data request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5874435.data

data class Dtno5874435Request(
    val stockId: String
)
