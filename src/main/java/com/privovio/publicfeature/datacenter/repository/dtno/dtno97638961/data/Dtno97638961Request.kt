/*
 * Wraps the single stock id that a request is made for.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno97638961.data

data class Dtno97638961Request(
    val stockId: String
)
