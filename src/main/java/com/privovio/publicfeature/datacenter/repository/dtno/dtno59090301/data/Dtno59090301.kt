/*
 * Holds one stock row: identifier, name, lot count and a percentage, each of which may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno59090301.data

data class Dtno59090301(
    val stockId: String?,
    val stockName: String?,
    val lot: Long?,
    val percent: Double?
)
