package com.privovio.publicfeature.datacenter.repository.dtno.dtno26868159.data

/**
 * @property stockId 股票代碼
 * @property dataCount 請求比數
 */
data class Dtno26868159Request(
    val stockId: String,
    val dataCount: Int
)
