package com.privovio.publicfeature.datacenter.repository.dtno.dtno65735202.data

/**
 * dtno:65735202 查詢參數
 */
data class Dtno65735202Request(
    /**
     * 股票代碼
     */
    val stockId: String
)
