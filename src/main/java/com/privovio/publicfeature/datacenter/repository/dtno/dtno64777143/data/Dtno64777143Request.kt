package com.privovio.publicfeature.datacenter.repository.dtno.dtno64777143.data

/**
 * @param stockId 代號
 */
data class Dtno64777143Request(
    val stockId: String,
)
