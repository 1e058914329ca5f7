package com.privovio.publicfeature.datacenter.repository.dtno.dtno104279681.data

/**
 * @param commodityId 商品ID
 */
data class Dtno104279681Request(
    val commodityId: String,
    val fetchCount: Int
)
