package com.privovio.publicfeature.datacenter.repository.dtno.dtno122393137.data

/**
 * DTNO 122393137 資料
 *
 * @property stockId 股票代號
 * @property stockName 股票名稱
 * @property volume 成交量（可為 null）
 */
data class Dtno122393137(
    val stockId: String,
    val stockName: String,
    val volume: Long?,
)
