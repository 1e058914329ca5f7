package com.privovio.publicfeature.datacenter.repository.dtno.dtno22034422.data

/**
 * @param fetchCount 資料筆數
 * */
data class Dtno22034422Request(
    val stockId: String,
    val fetchCount: Int
)
