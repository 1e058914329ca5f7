package com.privovio.publicfeature.datacenter.repository.dtno.dtno24343042.data

/**
 * 公司大事記
 */
data class Dtno24343042Request(
    val stockId: String,
    val range: Int,
    val datumDate: String
)
