package com.privovio.publicfeature.datacenter.repository.dtno.dtno104274348.data

/**
 * @property commodityId 標的代號
 * @property fetchCount 要取幾筆資料
 */
data class Dtno104274348Request(
    val commodityId: String,
    val fetchCount: Int
)
