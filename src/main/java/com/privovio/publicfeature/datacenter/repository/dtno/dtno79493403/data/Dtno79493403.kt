package com.privovio.publicfeature.datacenter.repository.dtno.dtno79493403.data

/**
 * 處置股
 * @param stockId 股票代號
 * @param stockName 股票名稱
 * @param type 處置股類別
 * @param disposalEndDateMax 處置到期日
 */
data class Dtno79493403(
    val stockId: String?,
    val stockName: String?,
    val type: Dtno79493403DispositionStockType,
    val disposalEndDateMax: String?,
)
