/*
 * Query parameters that pair a stock id with a data count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26220768.data

data class Dtno26220768Request(
    val stockId: String,
    val dataCount: Int
)
