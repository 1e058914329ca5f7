/*
 * Holds one stock's ID, name and yield rate, all kept as unparsed strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21475628.data

data class Dtno21475628(
    val stockId: String,
    val stockName: String,
    val yieldRate: String
)
