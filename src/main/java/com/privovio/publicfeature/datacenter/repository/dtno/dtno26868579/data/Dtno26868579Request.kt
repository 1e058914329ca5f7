package com.privovio.publicfeature.datacenter.repository.dtno.dtno26868579.data

/**
 * Eps request
 *
 * @property stockId 股票代碼
 * @property dataCount 資料筆數
 */
data class Dtno26868579Request(
    val stockId: String,
    val dataCount: Int
)
