package com.privovio.publicfeature.datacenter.repository.dtno.dtno70848812.data

/**
 * Dtno70848812 Request Param
 *
 * @property commodityId 股票代號
 */
data class Dtno70848812Request(
    val commodityId: String
)
