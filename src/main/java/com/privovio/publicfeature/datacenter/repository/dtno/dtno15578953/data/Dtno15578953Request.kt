package com.privovio.publicfeature.datacenter.repository.dtno.dtno15578953.data

/**
 * Dtno15578953參數
 *
 * @property stockId 股票代號
 * @property fetchCount 需要的數據長度
 */
data class Dtno15578953Request(
    val stockId: String,
    val fetchCount: Int
)
