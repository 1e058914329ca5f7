package com.privovio.publicfeature.datacenter.repository.dtno.dtno27017441.data

/**
 * 本益比
 */
data class Dtno27017441Request(
    val stockId: String
)
