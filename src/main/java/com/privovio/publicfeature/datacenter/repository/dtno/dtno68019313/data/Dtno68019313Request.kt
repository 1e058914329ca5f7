package com.privovio.publicfeature.datacenter.repository.dtno.dtno68019313.data

/**
 * 信用交易資訊
 */
data class Dtno68019313Request(
    /**
     * 股票代號
     */
    val stockId: String,

    /**
     * 資料筆數
     */
    val dataCount: Int
)
