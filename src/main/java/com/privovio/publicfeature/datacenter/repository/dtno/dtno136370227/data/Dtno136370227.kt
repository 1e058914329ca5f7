package com.privovio.publicfeature.datacenter.repository.dtno.dtno136370227.data

/**
 * ETF 清單資料物件
 */
data class Dtno136370227(
    val stockId: String,
    val stockName: String,
    val area: String,
    val strategy: String,
    val etfType: String,
)
