package com.privovio.publicfeature.datacenter.repository.dtno.dtno5337.data

/**
 * @property commodityId 股票代號
 * @property count 資料筆數
 */
data class Dtno5337Request(
    val commodityId: String,
    val count: Int,
)
