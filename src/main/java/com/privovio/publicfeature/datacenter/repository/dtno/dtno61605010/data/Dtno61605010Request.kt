package com.privovio.publicfeature.datacenter.repository.dtno.dtno61605010.data

/**
 * Dtno61605010 請求參數
 */
data class Dtno61605010Request(
    /**
     * 股票代碼
     */
    val stockId: String,
    /**
     * 資料筆數
     */
    val fetchCount: Int
)
