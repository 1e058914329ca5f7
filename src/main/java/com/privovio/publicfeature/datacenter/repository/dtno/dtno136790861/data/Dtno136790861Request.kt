/*
 * Carries the single commodity id that a request for this data is built from.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136790861.data

data class Dtno136790861Request(
    val commodityId: String
)
