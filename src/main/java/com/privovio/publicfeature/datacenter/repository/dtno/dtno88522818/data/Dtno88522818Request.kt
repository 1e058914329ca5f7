/*
 * Carries a commodity ID and an integer range that together form one request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno88522818.data

data class Dtno88522818Request(
    val commodityId: String,
    val dtRange: Int
)
