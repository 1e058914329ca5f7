package com.privovio.publicfeature.datacenter.repository.dtno.dtno110551793.data

/**
 * 最高相似交易日 api request
 */
data class Dtno110551793Request(
    /**
     * 商品Id
     */
    val commodityId: String
)
