/*
 * Request parameters for Dtno27397643 data, holding only the stock id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27397643.data

data class Dtno27397643Request(
    val stockId: String,
)
