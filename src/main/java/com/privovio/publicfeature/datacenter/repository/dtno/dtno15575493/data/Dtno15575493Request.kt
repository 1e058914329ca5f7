package com.privovio.publicfeature.datacenter.repository.dtno.dtno15575493.data

/**
 * @property stockId 股票 Id
 */
data class Dtno15575493Request(
    val stockId: String,
    val fetchCount: Int
)
