/*
 * Wraps a single stock id string as request input.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26845425.data

data class Dtno26845425Request(
    val stockId: String
)
