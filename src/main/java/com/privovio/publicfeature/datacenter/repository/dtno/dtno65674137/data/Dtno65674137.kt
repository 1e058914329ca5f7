package com.privovio.publicfeature.datacenter.repository.dtno.dtno65674137.data

/**
 * @property cashDividend 現金股利
 * @property stockDividend 股票股利
 */
data class Dtno65674137(
    val stockId: String,
    val stockName: String,
    val yieldRate: Double?,
    val yieldRate5Year: Double?,
    val cashDividend: Double?,
    val stockDividend: Double?,
    val marketValue100Million: Double?
)
