/*
 * Carries a commodity id and how many entries to fetch for it.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno104279806.data

data class Dtno104279806Request(
    val commodityId: String,
    val fetchCount: Int
)
