/*
 * Wraps a stock id as the only request field.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27524626.data

data class Dtno27524626Request(
    val stockId: String
)
