/*
 * Carries the list of commodity ids that one request is made for.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno138204335.data

data class Dtno138204335Request(
    val commodityIds: List<String>,
)
