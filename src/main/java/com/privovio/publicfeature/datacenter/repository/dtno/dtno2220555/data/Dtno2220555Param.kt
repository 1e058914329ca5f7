/*
 * Pairs a commodity id string with an integer fetch count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555.data

data class Dtno2220555Param(
    val commodityId: String,
    val fetchCount: Int
)
