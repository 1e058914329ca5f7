/*
 * Holds a single non-null stock ID as this request's only field.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65652980.data

data class Dtno65652980Request(
    /**
     * 股票代號
     */
    val stockId: String
)
