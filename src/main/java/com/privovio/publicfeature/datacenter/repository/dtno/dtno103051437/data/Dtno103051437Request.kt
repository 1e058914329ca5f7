package com.privovio.publicfeature.datacenter.repository.dtno.dtno103051437.data

/**
 * DTNO 103051437 request body data
 *
 * @property commodityId 商品id
 */
data class Dtno103051437Request(
    val commodityId: String,
)
