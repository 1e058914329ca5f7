package com.privovio.publicfeature.datacenter.repository.dtno.dtno26925167.data

/**
 * @param fetchCount 資料筆數
 * @param stockId 商品代碼
 */
data class Dtno26925167Request(
    val stockId: String,
    val fetchCount: Int
)
