package com.privovio.publicfeature.datacenter.repository.dtno.dtno20567473.data

/**
 * 技術線型與 KD 線
 *
 * @param stockId 股票 ID
 * @param fetchCount 提取筆數
 */
data class Dtno20567473Request(
    val stockId: String,
    val fetchCount: Int
)
