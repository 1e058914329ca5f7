/*
 * Pairs a commodity id with a count; neither may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5336.data

data class Dtno5336Request(
    val commodityId: String,
    val count: Int,
)
