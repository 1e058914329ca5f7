package com.privovio.publicfeature.datacenter.repository.dtno.dtno66524248.data

/**
 * Request parameters of dtno's 66524248
 */
data class Dtno66524248Request(
    val assignId: String,
    val dtMode: Int,
    val dtRange: Int,
)
