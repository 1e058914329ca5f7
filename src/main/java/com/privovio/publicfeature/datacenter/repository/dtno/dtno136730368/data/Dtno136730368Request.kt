/*
 * Carries the commodity id that a request is made for.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136730368.data

data class Dtno136730368Request(
    val commodityId: String,
)
