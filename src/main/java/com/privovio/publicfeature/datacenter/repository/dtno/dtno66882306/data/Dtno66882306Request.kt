package com.privovio.publicfeature.datacenter.repository.dtno.dtno66882306.data

/**
 * @property stockId 股票代號
 */
data class Dtno66882306Request(
    val stockId: String,
)
