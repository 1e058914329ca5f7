/*
 * Request parameters: the stock id and how many rows to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10840548.data

data class Dtno10840548Request(
    val stockId: String, // 個股代號
    val fetchCount: Int, // 待拉取筆數
)
