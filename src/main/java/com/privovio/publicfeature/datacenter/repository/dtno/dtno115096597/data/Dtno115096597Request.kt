package com.privovio.publicfeature.datacenter.repository.dtno.dtno115096597.data

/**
 * @property commodityId 商品 id
 */
data class Dtno115096597Request(val commodityId: String)
