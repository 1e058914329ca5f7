/*
 * A stock's id and name, and the number of ETFs holding it.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno119953794.data

data class Dtno119953794(
    // 股票代碼
    val stockId: String,
    // 股票名稱
    val stockName: String,
    // ETF 持有數
    val etfHoldingCount: Int
)
