/*
 * Holds a stock id and its name, which may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105118102.data

data class Dtno105118102(
    val stockId: String,
    val stockName: String?
)
