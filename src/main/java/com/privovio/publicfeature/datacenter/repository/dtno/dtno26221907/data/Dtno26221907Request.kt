/*
 * Identifies the stock and how many data rows to request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26221907.data

data class Dtno26221907Request(
    val stockId: String,
    val dataCount: Int
)
