package com.privovio.publicfeature.datacenter.repository.dtno.dtno872092.data

/**
 * @param stockId 標的代碼。
 * @param fetchCount 取幾筆資料。
 */
data class Dtno872092Request(
    val stockId: String,
    val fetchCount: Int,
)
