package com.privovio.publicfeature.datacenter.repository.dtno.dtno66884377.data

/**
 * 季度營收
 *
 * @property yyyy0Q 期別 [2020Q3]
 * @property revenue 季度營收 [26,699,009]
 */
data class Dtno66884377(
    val yyyy0Q: String?,
    val revenue: Double?
)
