package com.privovio.publicfeature.datacenter.repository.dtno.dtno150256978.data

/**
 *
 * @property stockId 股票代號
 * @property tradingDays 交易日數
 */
data class Dtno150256978Request(
    val stockId: String,
    val tradingDays: Int
)
