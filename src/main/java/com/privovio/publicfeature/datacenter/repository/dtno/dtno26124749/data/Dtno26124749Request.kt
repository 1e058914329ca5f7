package com.privovio.publicfeature.datacenter.repository.dtno.dtno26124749.data

/**
 * Names the stock and how many consecutive rows to fetch.
 */
data class Dtno26124749Request(
    val stockId: String, // 標的 (股票代號)
    val fetchCount: Int, // 連續幾日 (資料數)
)
