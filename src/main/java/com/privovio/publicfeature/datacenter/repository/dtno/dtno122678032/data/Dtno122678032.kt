package com.privovio.publicfeature.datacenter.repository.dtno.dtno122678032.data

/**
 * DTNO: 122678032
 */
data class Dtno122678032(
    /**
     * 股票日期
     */
    val date: String,
    /**
     * 收盤價
     */
    val closingPrice: Double?
)
