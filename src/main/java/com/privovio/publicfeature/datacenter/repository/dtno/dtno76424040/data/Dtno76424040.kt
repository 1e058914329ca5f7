/*
 * Holds one record with an id, a name and a closing price.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno76424040.data

data class Dtno76424040(
    val id: String,
    val name: String,
    val closePrice: String
)
