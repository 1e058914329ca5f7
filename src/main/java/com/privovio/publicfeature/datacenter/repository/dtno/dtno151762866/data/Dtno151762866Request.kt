package com.privovio.publicfeature.datacenter.repository.dtno.dtno151762866.data

/**
 * 指定股票代號
 * 例如：["2330"]
 */
data class Dtno151762866Request(
    val commodityIds: List<String>
)
