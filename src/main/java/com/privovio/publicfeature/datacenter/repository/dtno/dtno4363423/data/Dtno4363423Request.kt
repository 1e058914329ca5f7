package com.privovio.publicfeature.datacenter.repository.dtno.dtno4363423.data

/**
 * dto no:4363423 request parameter
 *
 * @property productId 商品代號.
 * @property fetchCount 資料筆數.
 *
 */
data class Dtno4363423Request (
    val productId: String,
    val fetchCount: Int
)
