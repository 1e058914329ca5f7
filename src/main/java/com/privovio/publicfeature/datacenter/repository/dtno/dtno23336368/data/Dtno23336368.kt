package com.privovio.publicfeature.datacenter.repository.dtno.dtno23336368.data

/**
 * dtno：23336368，產業總覽
 * @param stockId 產業Id
 * @param stockName 產業名稱
 */
data class Dtno23336368(
    val stockId: String,
    val stockName: String,
)
