package com.privovio.publicfeature.datacenter.repository.dtno.dtno9035059.data

/**
 * 跟rest api要資料
 *
 * @param stockId
 */
data class Dtno9035059Request(
    val stockId: String
)
