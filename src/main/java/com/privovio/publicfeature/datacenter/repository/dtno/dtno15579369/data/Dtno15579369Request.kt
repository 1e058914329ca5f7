package com.privovio.publicfeature.datacenter.repository.dtno.dtno15579369.data

/**
 * @param stockId 股票代號
 * @param fetchCount 抓取季數 單位: 季
 */
data class Dtno15579369Request(
    val stockId: String,
    val fetchCount: Int
)
