package com.privovio.publicfeature.datacenter.repository.dtno.dtno26536515.data

/**
 * @property stockId 股票代碼
 * @property fetchCount 要抓的筆數
 */
data class Dtno26536515Request(
    val stockId: String,
    val fetchCount: Int,
)
