package com.privovio.publicfeature.datacenter.repository.dtno.dtno122678032.data

/**
 * DTNO: 122678032 查詢參數
 */
data class Dtno122678032Request(
    /**
     * 股票代碼
     */
    val stockId: String,
    /**
     * 日期區間
     */
    val dtRange: Int
)
