/*
 * Pairs a commodity id with an integer range; both fields are required and non-null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85920956.data

data class Dtno85920956Request(
    val commodityId: String,
    val dtRange: Int
)
