package com.privovio.publicfeature.datacenter.repository.dtno.dtno14797265.data

/**
 * 股價 & 股東結構比 request
 *
 * @property stockId 股票代碼
 * @property fetchCount 返回數量
 */
data class Dtno14797265Request(
    val stockId: String,
    val fetchCount: Int
)
