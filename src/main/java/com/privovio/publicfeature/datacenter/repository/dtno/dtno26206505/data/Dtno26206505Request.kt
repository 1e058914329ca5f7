/*
 * Identifies the stock whose revenue record data is being requested.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26206505.data

data class Dtno26206505Request(
    /**
     * 股票編號
     */
    val stockId: String,
)
