package com.privovio.publicfeature.datacenter.repository.dtno.dtno10840761.data

/**
 * @param stockId 股票代號
 * @param fetchCount 資料數量
 */
data class Dtno10840761Request(
    val stockId: String,
    val fetchCount: Int
)
