package com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.data

/**
 * @param stockId 標的 id
 * @param time 查詢時間
 */
data class Dtno24310724Request(
    val stockId: String,
    val time: String
)
