/*
 * Carries the stock ID used to request earnings-per-share data.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68016967.data

data class Dtno68016967Request(
    /**
     * 個股代號
     */
    val stockId: String
)
