/*
 * Holds the stock identifier a request for this data is made with.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno66921348.data

data class Dtno66921348Request(
    val stockId: String
)
