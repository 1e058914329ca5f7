package com.privovio.publicfeature.datacenter.repository.dtno.dtno85880244.data

/**
 * ETF 持股明細
 *
 * @property commodityId 商品ID
 */
data class Dtno85880244Request(
    val commodityId: String,
)
