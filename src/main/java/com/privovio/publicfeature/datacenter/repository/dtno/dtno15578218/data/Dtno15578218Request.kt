package com.privovio.publicfeature.datacenter.repository.dtno.dtno15578218.data

/**
 * 財報-綜合損益(單季)
 *
 * @param stockId 股票代碼
 */
data class Dtno15578218Request(
    val stockId: String,
    val fetchCount: Int
)
