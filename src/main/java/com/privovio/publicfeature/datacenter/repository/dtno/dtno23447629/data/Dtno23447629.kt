/*
 * Holds one dated closing price, which may be null when absent.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno23447629.data

data class Dtno23447629(
    /**
     * 日期
     */
    val date: String,
    /**
     * 收盤價
     */
    val closePrice: Double?
)
