/*
 * Carries the stock ID that a request for this data uses.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno515200.data

data class Dtno515200Request(
    /** 股票代號 */
    val stockId: String
)
