package com.privovio.publicfeature.datacenter.repository.dtno.dtno26124975.data

/**
 * 布林通道
 * @property stockId 股票代號
 * @property fetchCount 取回資料的上限
 */
data class Dtno26124975Request(
    val stockId: String,
    val fetchCount: Int
)
