package com.privovio.publicfeature.datacenter.repository.dtno.dtno138034292.data

/**
 * 商品近日 ETF 主動投資專用參數
 * @param stockId 股票代號
 */
data class Dtno138034292Request(
    val stockId: String
)
