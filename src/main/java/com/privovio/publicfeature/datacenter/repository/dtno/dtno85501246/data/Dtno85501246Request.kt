/*
 * Wraps a single commodity id as the request parameter.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85501246.data

data class Dtno85501246Request(
    val commodityId: String
)
