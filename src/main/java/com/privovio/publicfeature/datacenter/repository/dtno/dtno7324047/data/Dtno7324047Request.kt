package com.privovio.publicfeature.datacenter.repository.dtno.dtno7324047.data

/**
 * 三大法人(籌碼分析)
 *
 * @param productId 股票代號
 * @param fetchCount 需要獲取的數量
 */
data class Dtno7324047Request(
    val productId: String,
    val fetchCount: Int
)
