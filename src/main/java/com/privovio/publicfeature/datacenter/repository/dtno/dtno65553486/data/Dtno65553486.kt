/*
 * Holds two string identifiers for one entry, a stock ID and a fund ID.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65553486.data

data class Dtno65553486(
    /**
     * 股票代號
     */
    val stockId: String,

    /**
     * 證券代碼
     */
    val fundId: String
)
