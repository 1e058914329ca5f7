package com.privovio.publicfeature.datacenter.repository.dtno.dtno85494056.data

/**
 * @property commodityId 股票代號
 */
data class Dtno85494056Request(
    val commodityId: String
)
