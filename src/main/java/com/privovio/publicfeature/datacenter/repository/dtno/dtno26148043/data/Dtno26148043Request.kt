/*
 * Wraps a single stock identifier as a request parameter.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26148043.data

data class Dtno26148043Request(
    val stockId: String
)
