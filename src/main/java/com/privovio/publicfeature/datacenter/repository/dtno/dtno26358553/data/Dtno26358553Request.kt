/*
 * Request parameter that holds only the stock identifier.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26358553.data

data class Dtno26358553Request(
    val stockId: String
)
