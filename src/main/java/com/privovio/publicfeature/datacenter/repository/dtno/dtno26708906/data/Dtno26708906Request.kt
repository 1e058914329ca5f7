/*
 * Carries a stock id and a row count as input for a data request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26708906.data

data class Dtno26708906Request(
    val stockId: String,
    val fetchCount: Int
)
