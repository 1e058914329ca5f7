package com.privovio.publicfeature.datacenter.repository.dtno.dtno151762866.data

/**
 * 撈取指定股票的預估本益比
 */
data class Dtno151762866(
    val commodityId: String,
    val commodityName: String,
    val forwardPe: Double?
)
